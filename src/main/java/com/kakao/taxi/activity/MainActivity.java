package com.kakao.taxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;

/**
 * The old app's main screen: the container the call screens go in, with the splash on top until
 * it is hidden. A deep-link URI given to newIntent is kept as the intent's data.
 */
public class MainActivity extends BaseActivity {

    /**
     * Deep-link URI that opens this main screen.
     */
    public static Uri URI = Uri.parse("kakaotaxi://launch?page=main");

    View rootView;
    View container;
    View clickBlocker;
    View splash;
    View splashPromotionImage;

    public static Intent newIntent(Uri uri) {
        Intent intent = new Intent(GlobalApplication.context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (uri != null) {
            intent.setData(uri);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxi_app);
        ButterKnife.inject(this);
        splash.setVisibility(View.GONE);
    }
}
