/*
 * Supplies the fragment's host activity on demand; requireActivity throws when the fragment is
 * detached.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class SecondActivityProvider(
    private val fragment: Fragment,
) : Function0<FragmentActivity> {
    override operator fun invoke(): FragmentActivity = fragment.requireActivity()
}
