// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what the app
// calls. It shows no real ads; like the SDK it answers its listeners through the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** An orange square in place of the advertiser's icon. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 152, 0));
    }
}
