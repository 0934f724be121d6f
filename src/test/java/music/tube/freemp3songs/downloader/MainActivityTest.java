/*
 * Drives MainActivity through Robolectric against the local WebServices server, which answers as
 * the HTTP proxy, checking the launch mode, audio and video downloads, download completion, the
 * back-press flow and ad fallbacks. Shared helpers launch the activity and wait for its background
 * work by polling with the main looper idled. They then read results through Robolectric shadows:
 * the DownloadManager request recorded under myref, the latest dialog, toasts and started intents.
 * Tests that set http.proxyPort to 1 or turn the flag page off rely on the @Before step, since
 * WebServices.start sets the port again, to restore both for the next test.
 */
package music.tube.freemp3songs.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String VIDEO_PAGE = "https://m.youtube.com/watch?v=abc123";

    @Before
    public void startServices() throws Exception {
        WebServices.start();
        WebServices.flagPage = true;
    }

    /**
     * Set only by launch(), so a test that builds the activity another way leaves the previous
     * test's controller here.
     */
    static ActivityController<MainActivity> controller;

    /**
     * setup() runs the activity to resumed; the wait then covers the loading dialog, after which
     * blocked and the loaded URL are settled, as the launch test checks.
     */
    static MainActivity launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitUntil(() -> !activity.mDialog.isShowing());
        return activity;
    }

    /**
     * Polls up to 500 rounds of a 20 ms sleep plus a main-looper idle, at least about 10 s of wall
     * time, so work posted from background threads gets to run. If the condition holds after 3
     * rounds it returns after about 60 ms; if it never holds, the final assert fails the test.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the argument exactly; a match that is
     * not shown gives false for that branch only, so a visible duplicate elsewhere still counts.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the request the shadow DownloadManager recorded under the id the activity keeps in
     * myref.
     */
    static DownloadManager.Request downloadRequest(MainActivity activity) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(dm).getRequest(activity.myref);
    }

    /**
     * Opens the button menu and idles one second of looper time before clicking, then waits for
     * the audio button to be enabled again and idles another second so delayed results such as
     * toasts have appeared.
     */
    static MainActivity clickAudio(String page) throws Exception {
        MainActivity activity = launch();
        activity.web1.loadUrl(page);
        activity.fab_menu.open(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.fab_audio.performClick();
        waitUntil(() -> activity.fab_audio.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Unlike clickAudio it does not open the menu, and the dialog returned is simply the latest
     * one shown, which may be an earlier dialog when the click shows only a toast.
     */
    static AlertDialog clickVideo(MainActivity activity, String page) throws Exception {
        activity.web1.loadUrl(page);
        activity.fab_video.performClick();
        waitUntil(() -> activity.fab_video.isEnabled());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * performItemClick is given the row view at that position, so the list must already be laid
     * out; the idle lets the click handler's posted work, such as the enqueue, finish.
     */
    static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The entry's label as the adapter holds it, for example Download MP4 - 720p.
     */
    static String entry(AlertDialog dialog, int position) {
        return dialog.getListView().getAdapter().getItem(position).toString();
    }

    /**
     * Built without waiting, so the loading dialog is still the latest dialog.
     */
    @Test
    public void opensWithToolbarLoadingDialogWebViewAndDownloadMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
        assertTrue(activity.web1.isShown());
        assertTrue(activity.fab_menu.isShown());
    }

    @Test
    public void launchLoadsTrendingWithFlagPageAndStaysOnFirstPageWhenBlocked() throws Exception {
        MainActivity activity = launch();
        assertFalse(activity.blocked);
        assertEquals("https://m.youtube.com/feed/trending", shadowOf(activity.web1).getLastLoadedUrl());

        WebServices.flagPage = false;
        activity = launch();
        assertTrue(activity.blocked);
        assertEquals("http://www.videobash.com", shadowOf(activity.web1).getLastLoadedUrl());
    }

    @Test
    public void audioQueuesTheServicesLinkAsTheTitledMp3() throws Exception {
        MainActivity activity = clickAudio(VIDEO_PAGE);
        DownloadManager.Request request = downloadRequest(activity);
        assertEquals("http://www.youtubeinmp3.com/download/get/?id=abc123", shadowOf(request).getUri().toString());
        assertEquals("https://m.youtube.com/watc", shadowOf(request).getTitle());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/https:__m.youtube.com_watc.mp3"));
        assertEquals("Download Started, Check the Status bar!!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> shows(activity.web1.getRootView(), "Download Started, Check the Status bar!!"));
        assertFalse(activity.fab_menu.isOpened());

        // A failed fetch must leave the id queued earlier in myref untouched.
        long queued = activity.myref;
        System.setProperty("http.proxyPort", "1"); // the services can't be reached
        activity.web1.loadUrl("https://m.youtube.com/watch?v=other1");
        activity.fab_audio.performClick();
        waitUntil(() -> activity.fab_audio.isEnabled());
        assertEquals(queued, activity.myref);
        assertEquals("No Audio Found!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The video-link service lists three links for abc123, and the third is expected relabelled
     * from Video Only to No Audio. Choosing position 1 queues itag 18, which the server puts on
     * host r2 because it numbers hosts i / 2 + 1, with i = 2.
     */
    @Test
    public void videoListsTheStreamsAndQueuesTheChosenMp4() throws Exception {
        MainActivity activity = launch();
        AlertDialog dialog = clickVideo(activity, VIDEO_PAGE);
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        assertEquals("Download MP4 - 720p", entry(dialog, 0));
        assertEquals("Download MP4 - 1080p No Audio", entry(dialog, 2));
        choose(dialog, 1);
        DownloadManager.Request request = downloadRequest(activity);
        assertEquals("https://r2---sn-abc123.video.example/videoplayback?itag=18", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/https:__m.youtube.com_watc.mp4"));

        System.setProperty("http.proxyPort", "1"); // the services can't be reached
        // With the service unreachable the dialog still opens, holding the single not-found entry.
        dialog = clickVideo(activity, "https://m.youtube.com/watch?v=other1");
        assertEquals("No Video Found | Copyrighted Content", entry(dialog, 0));
    }

    /**
     * In blocked mode a video page of the other site offers its one 360p file. The server writes
     * &amp; in the src attribute, but the queued address is expected with a plain &. A page
     * outside /video_show/ gives only a toast.
     */
    @Test
    public void blockedVideoOffersTheVideobashMp4() throws Exception {
        WebServices.flagPage = false;
        MainActivity activity = launch();
        AlertDialog dialog = clickVideo(activity, "http://www.videobash.com/video_show/funny-cat");
        assertEquals("Download Mp4 - 360p", entry(dialog, 0));
        choose(dialog, 0);
        assertEquals("http://cdn.videobash.com/videos/funny-cat.mp4?quality=360&name=funny-cat",
                shadowOf(downloadRequest(activity)).getUri().toString());

        clickVideo(activity, "http://www.example.com/page");
        assertEquals("No Video Found!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The trending address carries no v= parameter, so the audio service answers No video was
     * found and the video-link service returns no links; myref stays 0 because nothing is queued.
     */
    @Test
    public void pageWithoutVideoQueuesNothing() throws Exception {
        MainActivity activity = clickAudio("https://m.youtube.com/feed/trending");
        assertTrue(ShadowToast.showedToast("No Audio Found in this Page."));
        assertEquals(0, activity.myref);

        AlertDialog dialog = clickVideo(activity, "https://m.youtube.com/feed/trending");
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("No Video Found | Copyrighted Content", entry(dialog, 0));
    }

    /**
     * Ids starting with long make the audio service answer with its autostarting player rather
     * than a link, which the app is expected to refuse.
     */
    @Test
    public void lengthyMusicIsNotDownloaded() throws Exception {
        MainActivity activity = clickAudio("https://m.youtube.com/watch?v=longmix1");
        assertTrue(ShadowToast.showedToast("Downloading lengthy Music is Not Supported!!, Try Downloading the VIDEO."));
        assertEquals(0, activity.myref);
    }

    /** The host's DownloadManager, reporting every download done and saved at {@link #savedFile}. */
    @Implements(DownloadManager.class)
    public static class CompletedDownloads extends ShadowDownloadManager {
        static String savedFile;

        /**
         * Ignores the query, so every id reads as finished; only the app's own id check can tell
         * the test's two broadcasts apart.
         */
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[] {DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_FILENAME});
            cursor.addRow(new Object[] {DownloadManager.STATUS_SUCCESSFUL, savedFile});
            return cursor;
        }
    }

    /**
     * The broadcast for myref + 1 must start nothing, and the one for myref must open the saved
     * file with ACTION_VIEW. putExtra replaces the id between the two sends, and the pause and
     * resume cycle comes before both.
     */
    @Test
    @Config(shadows = CompletedDownloads.class)
    public void completedDownloadOpensTheSavedFile() throws Exception {
        MainActivity activity = clickAudio(VIDEO_PAGE);
        // Points the shadow's only row at the path the app asked to save to.
        CompletedDownloads.savedFile = shadowOf(downloadRequest(activity)).getDestination().getPath();
        controller.pause().resume();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.myref + 1);
        activity.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.myref);
        activity.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(android.net.Uri.fromFile(new java.io.File(CompletedDownloads.savedFile)), view.getData());
    }

    /**
     * Calls the WebView client's onPageStarted directly: a video page draws no snackbar while the
     * app is not blocked, and draws one with a DISMISS action once blocked is set.
     */
    @Test
    public void blockedModeStopsYoutubePagesWithASnackbar() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity.web1).getWebViewClient().onPageStarted(activity.web1, VIDEO_PAGE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(activity.web1.getRootView(), "Sorry, Downloading from Youtube is Not Supported!!!"));

        activity.blocked = true;
        shadowOf(activity.web1).getWebViewClient().onPageStarted(activity.web1, VIDEO_PAGE, null);
        waitUntil(() -> shows(activity.web1.getRootView(), "Sorry, Downloading from Youtube is Not Supported!!!"));
        assertTrue(shows(activity.web1.getRootView(), "DISMISS"));
    }

    /**
     * The download button is expected to start a chooser titled Open folder around a GET_CONTENT
     * intent whose data path ends in /Download/.
     */
    @Test
    public void downloadsButtonOpensTheDownloadFolder() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btndownload).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Open folder", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        assertTrue(open.getData().getPath().endsWith("/Download/"));
    }

    /**
     * The page is loaded with VIDEO_PAGE as its base, and the action_settings item must report the
     * event handled and load that address again.
     */
    @Test
    public void menuItemReloadsThePage() throws Exception {
        MainActivity activity = launch();
        activity.web1.loadDataWithBaseURL(VIDEO_PAGE, "<html></html>", "text/html", "utf-8", VIDEO_PAGE);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_settings)));
        assertEquals(VIDEO_PAGE, shadowOf(activity.web1).getLastLoadedUrl());
    }

    /**
     * Idles after each press so work posted by the handler has run before the checks.
     */
    static void back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Back goes back in the WebView while it can. Otherwise the first press shows the rating
     * dialog, whose neutral button starts the share chooser and whose positive button opens the
     * store page, neither finishing. The next press only warns; after 3 s of looper time a press
     * warns again instead of closing, while two quick presses finish.
     */
    @Test
    public void backGoesBackThenAsksForARatingThenClosesOnTheSecondPress() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity.web1).setCanGoBack(true);
        back(activity);
        assertEquals(1, shadowOf(activity.web1).getGoBackInvocations());

        shadowOf(activity.web1).setCanGoBack(false);
        back(activity);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        press(rate, AlertDialog.BUTTON_NEUTRAL);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share App", share.getStringExtra(Intent.EXTRA_TITLE));
        press(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=music.tube.freemp3songs.downloader", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        back(activity);
        assertEquals("Press again to close " + activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * The negative button finishes the activity and asks the StartApp exit ad, which logs exit ad:
     * no ad.
     */
    @Test
    public void laterClosesTheAppWithoutRating() throws Exception {
        MainActivity activity = launch();
        back(activity);
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("startapp").stream().anyMatch(log -> log.msg.equals("exit ad: no ad")));
    }

    /**
     * Launch alone logs a failed banner. Loading the full-screen banner, which answers
     * NO_AD_AVAILABLE on the main thread, is expected to log once under fullscreen and fall back
     * to the StartApp interstitial's showAd.
     */
    @Test
    public void failedAdsFallBackToTheOtherNetwork() throws Exception {
        MainActivity activity = launch();
        assertTrue(ShadowLog.getLogsForTag("bannersa").stream().anyMatch(log -> log.msg.equals("failed")));
        activity.mFullScreenBanner.asyncLoadNewBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("fullscreen").size());
        assertTrue(ShadowLog.getLogsForTag("startapp").stream().anyMatch(log -> log.msg.equals("show: no ad")));
    }
}
