// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what the app
// calls. It shows no real ads; like the SDK it answers its listeners through the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A small blue square in place of the AdChoices mark. */
public class AdOptionsView extends View {
    /**
     * Ignores both ad arguments, which the SDK uses for its AdChoices link.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.rgb(33, 150, 243));
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }
}
