package com.kakao.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box whose label may wrap over several lines (term titles).
 */
public class CheckBoxForMultiLine extends AppCompatCheckBox {

    public CheckBoxForMultiLine(Context context) {
        this(context, null);
    }

    public CheckBoxForMultiLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(false);
    }
}
