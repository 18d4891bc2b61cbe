/*
 * TextView that loads its typeface from an asset named in XML and renders every text it is given
 * as HTML. Each constructor passes to init, which reads the font name only when attributes are
 * present, so views built in code keep the default typeface.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;

/**
 * This View subclass enables usage of custom font. Custom font name should be
 * given as custom attribute; the font is loaded from the assets "fonts/" folder.
 */

public class CustomTextview extends TextView {

    public CustomTextview(Context context) {
        super(context);

        init(null);

    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);

    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            // The font name is read from index 0 of R.styleable.AppCompatTextView; a name like
            // "Bold.ttf" loads "fonts/Bold.ttf".
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView);

            String fontName = a.getString(0);
            if (fontName != null) {
                try {
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);

                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Recycling returns the TypedArray to the shared pool after the last read, and runs
            // whether or not a font was found.
            a.recycle();
        }


    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // Plain text is parsed as HTML too, so "<b>Hi</b>" shows a bold Hi and markup-like
        // characters in text may be dropped.
        super.setText(Html.fromHtml(charSequence.toString()), bufferType);
    }


}
