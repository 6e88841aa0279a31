package com.kakao.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kakao.auth.Session;

/**
 * The login button: a tap opens the account session implicitly (the login screen hears the
 * result through its session callback).
 */
public class TaxiLoginButton extends FrameLayout {

    public TaxiLoginButton(Context context) {
        this(context, null);
    }

    public TaxiLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getCurrentSession().implicitOpen();
            }
        });
    }
}
