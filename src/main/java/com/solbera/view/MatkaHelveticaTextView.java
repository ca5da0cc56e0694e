/*
 * A TextView whose three constructors each call init after the superclass constructor, so it shows
 * the bundled HelveticaNeue asset font whether inflated from XML or created in code.
 */
package com.solbera.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MatkaHelveticaTextView extends TextView {

    public MatkaHelveticaTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MatkaHelveticaTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatkaHelveticaTextView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        // Loads a new Typeface from assets for every view built, and fails if the font file is
        // missing from assets.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeue.ttf"));

    }
}
