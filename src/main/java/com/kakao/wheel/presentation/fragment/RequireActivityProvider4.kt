/*
 * Defers the activity lookup until invoke, so the fragment must be attached by then or
 * requireActivity throws.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class RequireActivityProvider4(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
