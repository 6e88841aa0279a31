package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the fragment given at construction on every call, never another one.
     */
    override fun invoke(): Fragment = fragment
}
