/*
 * Supplies the fragment's host activity on demand; requireActivity throws if the fragment is not
 * attached when called.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequireActivityProviderAlt(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
