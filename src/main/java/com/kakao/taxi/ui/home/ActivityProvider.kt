package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

public class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    
    public override fun invoke(): FragmentActivity {
        // The activity is looked up on each call, so it fails if the fragment is detached.
        return this.fragment.requireActivity();
    }
}
