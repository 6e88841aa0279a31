/*
 * Function object returning, on every call, the fragment it was built with.
 */
package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment

internal class FragmentProvider<out T : Fragment>(
    private val fragment: T
) : () -> T {
    override fun invoke(): T = fragment
}
