package com.kakao.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kakao.kinsight.sdk.android.KinsightSession;
import com.kakao.taxi.application.GlobalApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: keeps the application's current activity, records analytics events
 * in its analytics session and guards against double taps.
 */
public class BaseActivity extends AppCompatActivity {

    private static final long DOUBLE_TAP_INTERVAL_MS = 500;
    private long lastTapTime;

    protected KinsightSession kinsightSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        kinsightSession = new KinsightSession(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentActivity(this);
        kinsightSession.open();
    }

    @Override
    protected void onPause() {
        kinsightSession.close();
        super.onPause();
    }

    /**
     * Called before setContentView: true drops the window's title bar.
     */
    public void setNoTitle(boolean noTitle) {
        if (noTitle) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Opens the screen and closes this one.
     */
    public void replaceActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Records an event with one attribute, all given as string resources.
     */
    public void addKinsightEventHashKeyValue(int eventRes, int keyRes, int valueRes) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(getString(keyRes), getString(valueRes));
        addKinsightEventHashKeyValueMap(getString(eventRes), map);
    }

    /**
     * Records an event with one attribute.
     */
    public void addKinsightEventHashKeyValue(String event, String key, String value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        addKinsightEventHashKeyValueMap(event, map);
    }

    public void addKinsightEventHashKeyValueMap(String event, Map<String, Object> map) {
        kinsightSession.addEvent(event, map);
    }

    /**
     * True when this tap follows the last one within 500 ms (then it is to be ignored).
     */
    public boolean checkDoubleTab() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleTap = now - lastTapTime < DOUBLE_TAP_INTERVAL_MS;
        lastTapTime = now;
        return doubleTap;
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
