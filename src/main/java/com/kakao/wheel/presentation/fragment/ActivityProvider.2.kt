package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 프래그먼트에서 Activity 참조를 제공하기 위한 클래스입니다.
 */
internal class ActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
