// Stand-in for the StartApp ad SDK, which no registry serves: it serves no ads.
// An interstitial has no ad to show or load; the exit ad on a back press shows nothing either.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
        Log.i("startapp", "load: no ad");
    }

    public void showAd() {
        Log.i("startapp", "show: no ad");
    }

    public void onBackPressed() {
        Log.i("startapp", "exit ad: no ad");
    }
}
