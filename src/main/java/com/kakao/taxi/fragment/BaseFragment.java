package com.kakao.taxi.fragment;

import android.os.Bundle;

import java.util.Map;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kakao.kinsight.sdk.android.KinsightSession;
import com.kakao.taxi.activity.BaseActivity;
import com.kakao.taxi.common.base.BaseApplication;

/**
 * Base of the app's fragments: string lookups that work while detached, and analytics events
 * recorded through the hosting screen.
 */
public class BaseFragment extends Fragment {

    protected KinsightSession kinsightSession;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kinsightSession = new KinsightSession(requireContext());
    }

    /**
     * The string from the application's resources, so it also works when the fragment is not
     * attached.
     */
    public String getResString(int resId) {
        return BaseApplication.context.getString(resId);
    }

    public String getResourceString(int resId) {
        return getResString(resId);
    }

    public String getStringResource(int resId) {
        return getResString(resId);
    }

    public String resString(int resId) {
        return getResString(resId);
    }

    /**
     * True when this tap follows the last one too closely (then it is to be ignored): the hosting
     * screen keeps the time of the last tap.
     */
    public boolean checkDoubleTab() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).checkDoubleTab();
        }
        return false;
    }

    /**
     * Records an event with one attribute, all given as string resources, on the hosting screen.
     */
    protected void trackEvent(int eventRes, int keyRes, int valueRes) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addKinsightEventHashKeyValue(eventRes, keyRes, valueRes);
        }
    }

    /**
     * Records an event with one attribute whose value is given as text.
     */
    protected void trackEvent(int eventRes, int keyRes, String value) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addKinsightEventHashKeyValue(getResString(eventRes), getResString(keyRes), value);
        }
    }

    /**
     * Records an event (a string resource) with its attributes on the hosting screen.
     */
    protected void logEvent(int eventRes, int keyRes, int valueRes) {
        trackEvent(eventRes, keyRes, valueRes);
    }

    protected void logEvent(int eventRes, int keyRes, String value) {
        trackEvent(eventRes, keyRes, value);
    }

    /** keys and values in pairs (keys[i] with values[i]). */
    protected void logEvent(int eventRes, String[] keys, String[] values) {
        Map<String, Object> attributes = new java.util.HashMap<String, Object>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            attributes.put(keys[i], values[i]);
        }
        tagEvent(eventRes, attributes);
    }

    protected void logEvent(int eventRes, Map<String, Object> attributes) {
        tagEvent(eventRes, attributes);
    }

    protected void trackEvent(int eventRes, Map<String, Object> attributes) {
        tagEvent(eventRes, attributes);
    }

    protected void tagEvent(int eventRes, Map<String, Object> attributes) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addKinsightEventHashKeyValueMap(getResString(eventRes), attributes);
        }
    }

    /** The call the page shows (0 before it has one). */
    protected long currentCallId;

    protected void sendKinsightEvent(int eventRes, Map<String, Object> attributes) {
        tagEvent(eventRes, attributes);
    }

    protected void sendKinsightAttribute(int eventRes, int keyRes, int valueRes) {
        trackEvent(eventRes, keyRes, valueRes);
    }

    protected void sendKinsightAttributeText(int eventRes, int keyRes, String value) {
        trackEvent(eventRes, keyRes, value);
    }
}
