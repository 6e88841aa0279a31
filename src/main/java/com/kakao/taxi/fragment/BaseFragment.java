package com.kakao.taxi.fragment;

import android.os.Bundle;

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

    /**
     * Records an event with one attribute, all given as string resources, on the hosting screen.
     */
    protected void trackEvent(int eventRes, int keyRes, int valueRes) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addKinsightEventHashKeyValue(eventRes, keyRes, valueRes);
        }
    }
}
