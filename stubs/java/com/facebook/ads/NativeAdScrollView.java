// Stand-in for the Audience Network SDK (not served by any registry here): an empty view, never filled with ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {

    public NativeAdScrollView(Context context, NativeAdsManager manager, int heightDp) {
        super(context);
    }
}
