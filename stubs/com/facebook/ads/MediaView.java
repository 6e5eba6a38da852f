// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what the app
// calls. It shows no real ads; like the SDK it answers its listeners through the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A teal block in place of the ad's image or video. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0, 150, 136));
    }
}
