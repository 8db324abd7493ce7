/*
 * A text view that, when inflated from XML, loads its typeface from the asset file named by its
 * font_name attribute.
 */
package com.aldarix.basis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldarix.bible.nvi.R;

public class TextViewExt extends AppCompatTextView {


    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCustomFont(attrs, 0);
    }

    private void loadCustomFont(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewExt, defStyleAttr, 0);
        String fontName = ta.getString(R.styleable.TextViewExt_font_name);
        // Recycling right after the read is fine, because the font path has already been taken out
        // of the typed array as a String.
        ta.recycle();
        final Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), fontName);
        setTypeface(typeFace);
    }
}
