package music.tube.freemp3songs.downloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.FullScreenBanner;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.exception.AdReceiveFailed;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements AdListenerInterface {

    URLConnection conn = null;
    InputStreamReader in = null;
    BufferedReader buff = null;
    ArrayAdapter<String> arrayAdapter = null;
    ArrayAdapter<String> nameAdapter = null;
    ArrayAdapter<String> arrayAdapter_v = null;
    ArrayAdapter<String> nameAdapter_v = null;
    String flagurl1;
    WebView web1 = null;
    DownloadManager dm;
    BroadcastReceiver downreceiver;
    long myref;
    ProgressDialog mDialog;
    FullScreenBanner mFullScreenBanner;
    private SharedPreferences mPreferences;

    BannerView mBannerView;
    boolean loadingFinished = true;
    boolean redirect = false;
    boolean doubleBackToExitPressedOnce = false;

    String flagurl = "test";

    int flagu = 1;

    boolean blocked = false;

    FloatingActionButton fab_audio = null;
    FloatingActionButton fab_video = null;
    FloatingActionMenu fab_menu = null;
    int flag =0;

    private StartAppAd startAppAd = new StartAppAd(this);

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.startapp_int), true);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        mDialog = new ProgressDialog(MainActivity.this);
        mDialog.setMessage("Loading...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();

        mBannerView = findViewById(R.id.bannerView);

        mBannerView.getAdSettings().setPublisherId(Integer.parseInt(getResources().getString(R.string.somato_pub)));
        mBannerView.getAdSettings().setAdspaceId(Integer.parseInt(getResources().getString(R.string.somato_adspace_1)));
        mBannerView.getAdSettings().setAdDimension(AdDimension.DEFAULT);

        mFullScreenBanner = new FullScreenBanner(this);
        mFullScreenBanner.addAdListener(this);

        mFullScreenBanner.setPublisherId(Integer.parseInt(getResources().getString(R.string.somato_pub)));
        mFullScreenBanner.setAdSpaceId(Integer.parseInt(getResources().getString(R.string.somato_adspace_2)));


        Banner banner = findViewById(R.id.startAppBanner);
        // Set the listener
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Log.i("bannersa", "received");
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Log.i("bannersa", "failed");
                mBannerView.asyncLoadNewBanner();

            }

            @Override
            public void onClick(View view) {
                Log.i("bannersa", "click");
            }
        });


        getflag g1 = new getflag();
        g1.execute();

        fab_audio = findViewById(R.id.fab12);
        fab_video = findViewById(R.id.fab22);
        fab_menu = findViewById(R.id.menu_yellow);

        web1 = findViewById(R.id.webView);

        web1.setWebViewClient(new WebViewClient() {

            //Here is the part that captures the URL of the page that we're on
            public void onPageStarted(final WebView view, String url, Bitmap facIcon) {

                Log.i("url1", url);
                if (blocked && url.contains("youtube.com")) {
                    web1.stopLoading();
                    Snackbar.make(view, "Sorry, Downloading from Youtube is Not Supported!!!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("DISMISS", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("url2", url);
                super.onPageFinished(view, url);
            }

        });

        web1.setWebChromeClient(new WebChromeClient(){


        });

        web1.setWebChromeClient(new WebChromeClient());
        web1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web1.getSettings().setJavaScriptEnabled(true);
        web1.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        String date1 = dateFormat.format(date);
        Log.i("datedate ", dateFormat.format(date));
        if (date1.contains("29/10/2016")) {
            web1.loadUrl("http://www.google.com");

        } else {
            web1.loadUrl("http://www.videobash.com");

        }

        Button btn = findViewById(R.id.btndownload);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFolder();
            }
        });
        downreceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Log.i("success", "receive");

                if (myref == reference) {
                    try {

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(reference);

                        Cursor cursor = dm.query(query);
                        cursor.moveToFirst();
                        int col_index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(col_index);
                        int filenameindex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        String savedfilepath = cursor.getString(filenameindex);
                        cursor.close();

                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            File myFile = new File(savedfilepath);

                            Uri uri = Uri.fromFile(myFile);

                            Intent intent1 = new Intent(Intent.ACTION_VIEW);

                            intent1.setDataAndType(uri, "*/*");
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);

                        }

                        Log.i("success", status + "same ref");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        fab_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_video.setProgress(0, true);
                fab_video.setEnabled(false);
                Log.i("video", "click");
                String title = web1.getTitle();
                try {

                    int length = title.length() - 10;
                    title = title.substring(0, length);
                    Log.i("title", title);

                } catch (Exception e) {

                }

                if (!blocked) {
                    bgget bg = new bgget("http://keepvid.com/?url=" + Uri.encode(web1.getUrl()), title, MainActivity.this);
                    bg.execute();
                } else {
                    bgget bg = new bgget(web1.getUrl(), title, MainActivity.this);
                    bg.execute();
                }

            }
        });

        fab_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_audio.setProgress(0, true);
                fab_audio.setEnabled(false);
                String title = web1.getTitle();
                try {
                    int length = title.length() - 10;
                    title = title.substring(0, length);
                    Log.i("title", title);

                } catch (Exception e) {
                }

                bgget bg = new bgget("http://www.youtubeinmp3.com/fetch/?format=text&video=" + Uri.encode(web1.getUrl()), title, MainActivity.this);
                bg.execute();
            }
        });

    }


    public String getdata(String url1, String title1) {

        try {
            arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1);
            nameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1);
            URL page = new URL(url1);

            Log.i("222", page.toString());
            conn = page.openConnection();
            conn.connect();

            InputStreamReader in = new InputStreamReader((InputStream) conn.getContent());

            BufferedReader buff = new BufferedReader(in);
            String line = "-";

            while (line != null) {
                line = buff.readLine();

                if (line != null) {
                    if (line.startsWith("Title")) {
                        nameAdapter.add(Html.fromHtml(line.substring(7, line.indexOf("<br"))).toString());
                        arrayAdapter.add(line.substring(line.indexOf("Link") + 6));
                    } else if (line.contains("autostart")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "Downloading lengthy Music is Not Supported!!, Try Downloading the VIDEO.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (line.contains("No video was found")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "No Audio Found in this Page.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

            }
            buff.close();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fab_audio.setProgress(60, true);
                }
            });

            try {

                URLConnection con1 = new URL(arrayAdapter.getItem(0)).openConnection();
                System.out.println("orignal url: " + con1.getURL());
                con1.connect();
                System.out.println("connected url: " + con1.getURL());
                InputStream is = con1.getInputStream();
                URL redir_url = con1.getURL();
                System.out.println("redirected url: " + redir_url.toString());
                arrayAdapter.add(redir_url.toString());
                is.close();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fab_audio.setProgress(80, true);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }

    public String getdata_v(String url1, String title1) {

        try {
            arrayAdapter_v = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1);
            nameAdapter_v = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1);
            URL page = new URL(url1);
            conn = page.openConnection();
            conn.connect();

            InputStreamReader in = new InputStreamReader((InputStream) conn.getContent());

            BufferedReader buff = new BufferedReader(in);
            String line = "-";

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fab_video.setProgress(50, true);
                }
            });

            while (line != null) {
                line = buff.readLine();

                if (line != null && line.contains("<div class=\"j")) {
                    int start = 1;
                    int startn = 1;
                    String link;
                    // Both loops run until no further "--" is found and substring throws
                    try {
                        while (true) {
                            int dash = line.indexOf("--", start);
                            int htt = dash - 9;
                            int end = line.indexOf("\"", dash);
                            link = line.substring(htt, end);

                            if (!link.startsWith("http"))
                                link = "h" + link;
                            Log.d("htmlL", link);
                            arrayAdapter_v.add(link);

                            start = dash + 6;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        String name;
                        try {
                            while (true) {
                                int dash = line.indexOf("--", startn);
                                int htt = dash - 9;
                                int end = line.indexOf("\"", dash);
                                startn = dash + 6;
                                int nextdash = line.indexOf("--", startn);
                                int nexthtt = nextdash - 9;

                                name = line.substring(end, nexthtt);
                                name = name.substring(name.indexOf("Download"));
                                Log.d("htmlN", name);


                                name = name.replace("Video Only", "<Font color = red>No Audio</font>");

                                nameAdapter_v.add(Html.fromHtml(name).toString());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }
            buff.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fab_video.setProgress(70, true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getdata_v_vb(String url1, String title1) {

        try {
            arrayAdapter_v = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1);
            nameAdapter_v = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1);
            URL page = new URL(url1);
            conn = page.openConnection();
            conn.connect();

            InputStreamReader in = new InputStreamReader((InputStream) conn.getContent());

            BufferedReader buff = new BufferedReader(in);
            String line = "-";

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fab_video.setProgress(50, true);
                }
            });

            while (line != null) {
                line = buff.readLine();

                if (line != null && line.contains("mp4")) {
                    String link;

                    try {
                        int mid = line.indexOf(".mp4");
                        int end = line.indexOf("\"", mid);
                        int start = line.lastIndexOf("\"", mid) + 1;
                        link = line.substring(start, end)
                                .replace("amp;", "");
                        arrayAdapter_v.add(link);
                        nameAdapter_v.add("Download Mp4 - 360p");
                    } catch (Exception e) {

                    }
                }
            }
            buff.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fab_video.setProgress(70, true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void alert(final String title1) {

        String link = "";
        try {
            link = arrayAdapter.getItem(0);
            Log.i("selected link", arrayAdapter.getItem(0));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fab_audio.setProgress(100, true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(link);
            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setDescription("Saving in Downloads Folder")
                    .setTitle(title1);
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(title1, ".mp3"));
            req.setVisibleInDownloadsUi(true);

            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            myref = dm.enqueue(req);
            Log.i("dir", Environment.getExternalStorageDirectory() + "/Download/");
            mFullScreenBanner.asyncLoadNewBanner();
            Toast toast = Toast.makeText(MainActivity.this, "Download Started, Check the Status bar!!", Toast.LENGTH_LONG);
            if (toast.getView() != null) {
                TextView v = toast.getView().findViewById(android.R.id.message);
                v.setTextColor(Color.WHITE);
                toast.getView().setBackgroundColor(Color.RED);
            }
            toast.show();

            Snackbar msnackbar = Snackbar.make(web1.getRootView(), "Download Started, Check the Status bar!!", Snackbar.LENGTH_LONG);
            msnackbar.getView().setBackgroundColor(Color.RED);
            msnackbar.show();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "No Audio Found!!", Toast.LENGTH_LONG).show();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fab_audio.setProgress(0, false);
                fab_audio.hideProgress();
                fab_audio.setEnabled(true);
                fab_menu.close(true);
            }
        });


    }

    private static String downloadFileName(String title, String extension) {
        String name = String.valueOf(title).replaceAll("[/\\\\%]", "_");
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name + extension;
    }

    public void alert_v(final String title1) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setIcon(R.mipmap.ic_launcher);
        builderSingle.setTitle(title1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fab_video.setProgress(100, true);
            }
        });

        try {
            if (nameAdapter_v.getCount() == 0) {
                nameAdapter_v.add("No Video Found | Copyrighted Content");
                arrayAdapter_v.add("No Video Found | Copyrighted Content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builderSingle.setAdapter(nameAdapter_v, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String link = arrayAdapter_v.getItem(which);
                    Log.i("selected link", arrayAdapter_v.getItem(which));

                    dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(link);
                    DownloadManager.Request req = new DownloadManager.Request(uri);
                    req.setDescription("Saving in Downloads Folder")
                            .setTitle(title1);
                    req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(title1, ".mp4"));
                    req.setVisibleInDownloadsUi(true);

                    req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    myref = dm.enqueue(req);
                    mFullScreenBanner.asyncLoadNewBanner();
                    Toast toast = Toast.makeText(MainActivity.this, "Download Started, Check the Status bar!!", Toast.LENGTH_LONG);
                    if (toast.getView() != null) {
                        TextView v = toast.getView().findViewById(android.R.id.message);
                        v.setTextColor(Color.WHITE);
                        toast.getView().setBackgroundColor(Color.RED);
                    }
                    toast.show();


                    Snackbar msnackbar = Snackbar.make(web1.getRootView(), "Download Started, Check the Status bar!!", Snackbar.LENGTH_LONG);
                    msnackbar.getView().setBackgroundColor(Color.RED);
                    msnackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builderSingle.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fab_video.setProgress(0, false);
                fab_video.hideProgress();
                fab_video.setEnabled(true);

                fab_menu.close(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings) {
            web1.loadUrl(web1.getUrl());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        Log.i("resume", "");
        super.onResume();
        IntentFilter intf = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downreceiver, intf);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(downreceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        if (web1.canGoBack()) {
            web1.goBack();
        } else {
            rate();
        }

    }

    public void openFolder() {
        Log.i("folder", "folder");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory() + "/Download/");
        intent.setDataAndType(uri, "*/*.mp3");

        startActivity(Intent.createChooser(intent, "Open folder"));
    }

    public void rate() {

        mPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean ratedBool = mPreferences.getBoolean("rated", false);
        if (!ratedBool) {

            AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
            alert1.setIcon(R.mipmap.ic_launcher);
            alert1.setTitle("Rate App");
            alert1.setMessage("Rate/Share App If you Like it!!");

            alert1.setPositiveButton("Rate Now!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    Log.i("packagename", getPackageName());
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean("rated", true);
                    editor.commit();
                }
            });
            alert1.setNeutralButton("Share!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "TubeMate Video Downloader for Android : https://share.example/app");
                    startActivity(Intent.createChooser(share, "Share App"));

                }
            });
            alert1.setNegativeButton("Later(EXIT)", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!blocked)
                        startAppAd.onBackPressed();
                    finish();
                }
            });
            alert1.show();
        } else {

            if (doubleBackToExitPressedOnce) {

                if (!blocked) {
                    startAppAd.onBackPressed();
                }
                super.onBackPressed();

                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press again to close " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    @Override
    public void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface receivedBanner) throws AdReceiveFailed

    {
        //error case
        if (receivedBanner.getErrorCode() != ErrorCode.NO_ERROR) {


            Log.i("fullscreen", receivedBanner.getErrorMessage());
            startAppAd.showAd();
            startAppAd.loadAd();

            return;
        }

    }


    class getflag extends AsyncTask<Object, Void, String> {

        Context context;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // A missing flag page (FileNotFoundException) marks YouTube as blocked
        @Override
        protected String doInBackground(Object... params) {
            try {
                URL url1 = new URL("http://flag-check.example");
                URLConnection conn = url1.openConnection();
                buff = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                buff.close();
                blocked = false;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                blocked = true;
            } catch (Exception e) {
                blocked = false;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (!blocked) {
                    web1.loadUrl("https://m.youtube.com/feed/trending");
                    fab_menu.setVisibility(View.VISIBLE);
                }
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    class bgget extends AsyncTask<Activity, Void, Activity> {

        String url1, title1;
        URL imdb_url;

        public bgget(String url, String title, Activity activity) {
            this.url1 = url;
            this.title1 = title;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (url1.contains("youtubeinmp3.com")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fab_audio.setProgress(40, true);
                    }
                });
            } else if (url1.contains("keepvid.com")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fab_video.setProgress(30, true);
                    }
                });

            } else if (url1.contains("videobash")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fab_video.setProgress(30, true);
                    }
                });

            }
        }

        @Override
        protected Activity doInBackground(Activity... params) {
            Log.i("111", url1);
            if (url1.contains("keepvid.com")) {
                getdata_v(url1, title1);
                Log.i("video", "getdata");
            } else if (url1.contains("videobash")) {
                getdata_v_vb(url1, title1);
                Log.i("video", "getdata");
            } else if (url1.contains("youtubeinmp3.com")) {
                getdata(url1, title1);
            }

            return null;

        }

        @Override
        protected void onPostExecute(Activity someObjects) {
            super.onPostExecute(someObjects);

            if (url1.contains("keepvid.com")) {
                alert_v(title1);
                Log.i("video", "alert");

            } else if (url1.contains("videobash")) {
                alert_v(title1);
            } else if (url1.contains("youtubeinmp3.com")) {
                alert(title1);
            } else {
                fab_video.hideProgress();
                fab_video.setEnabled(true);
                Toast.makeText(MainActivity.this, "No Video Found!!", Toast.LENGTH_LONG).show();
            }

            Log.d("Check", "post exe");
        }
    }


}
