package com.aldarix.basis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.y;

import lib.common.base.R;

public class TextViewExt extends y {


    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCustomFont(attrs, 0);
    }

    private void loadCustomFont(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.font, defStyleAttr, 0);
        String fontName = ta.getString(R.font_name);
        final Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), fontName);
        setTypeface(typeFace);
    }
}
