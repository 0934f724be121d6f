// Stand-in for the Smaato SOMA ad SDK, which no registry serves: it serves no ads.
// Every load is answered, on the main thread, with a banner that carries NO_AD_AVAILABLE.
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners in the order they were added; each asyncLoadNewBanner posts one pass that calls
 * every listener with the same no-ad banner, printing any AdReceiveFailed and going on to the
 * next.
 */
public class FullScreenBanner implements AdDownloaderInterface {
    private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
    private final AdSettings adSettings = new AdSettings();

    public FullScreenBanner(Context context) {
    }

    public void addAdListener(AdListenerInterface listener) {
        listeners.add(listener);
    }

    public void setPublisherId(int publisherId) {
        adSettings.setPublisherId(publisherId);
    }

    public void setAdSpaceId(int adSpaceId) {
        adSettings.setAdspaceId(adSpaceId);
    }

    public void asyncLoadNewBanner() {
        final ReceivedBannerInterface noAd = new ReceivedBannerInterface() {
            public ErrorCode getErrorCode() {
                return ErrorCode.NO_AD_AVAILABLE;
            }

            public String getErrorMessage() {
                return "No ad available for ad space " + adSettings.adspaceId;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (AdListenerInterface listener : listeners) {
                    try {
                        listener.onReceiveAd(FullScreenBanner.this, noAd);
                    } catch (AdReceiveFailed e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
