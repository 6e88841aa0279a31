/*
 * Inflates the card row layout into itself and exposes the row's three text views as public fields
 * that callers fill directly.
 */
package com.kakao.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.taxi.R;

/**
 * One row of the card list: the card's name, its status and a pay button.
 */
public class CardItemView extends LinearLayout {

    public TextView nameTv;
    public TextView statusTv;
    public TextView payBtnTv;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views under this LinearLayout, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_card_item, this, true);
        nameTv = (TextView) findViewById(R.id.tv_card_item_name);
        statusTv = (TextView) findViewById(R.id.tv_card_item_status);
        payBtnTv = (TextView) findViewById(R.id.tv_card_item_pay);
    }
}
