/*
 * TextView that always uses the Montserrat-Light.otf asset: each of the three constructors loads
 * and applies it after TextView's own setup, replacing any typeface set from XML; drawing is left
 * to TextView.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {


    public FontTextView(Context context) {
        super(context);

        // createFromAsset throws during construction if the asset is absent, so the file must ship
        // at the assets root.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Montserrat-Light.otf");
        setTypeface(font);

    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Montserrat-Light.otf");
        setTypeface(font);

    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Montserrat-Light.otf");
        setTypeface(font);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
