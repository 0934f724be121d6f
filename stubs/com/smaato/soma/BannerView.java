// Stand-in for the Smaato SOMA ad SDK, which no registry serves: it serves no ads.
// The banner stays empty: a load has no listener to tell and shows nothing.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private final AdSettings adSettings = new AdSettings();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void asyncLoadNewBanner() {
        Log.i("soma", "banner: no ad");
    }
}
