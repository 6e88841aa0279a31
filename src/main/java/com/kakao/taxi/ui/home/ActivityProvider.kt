package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Activity 제공 클래스
 * requireActivity throws IllegalStateException if the fragment is not attached at call time.
 */
public class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    public override fun invoke(): FragmentActivity {
        // The activity is looked up on each call, so it fails if the fragment is detached.
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return this.fragment.requireActivity();
    }
}
