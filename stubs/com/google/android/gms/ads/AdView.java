// Stand-in for the ad service's banner view: the ad service is not served here and is not
// rebuilt. It shows as a plain box and loads nothing; isLoading tells that loadAd was called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Flag only; the real AdView requests an ad.
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }
}
