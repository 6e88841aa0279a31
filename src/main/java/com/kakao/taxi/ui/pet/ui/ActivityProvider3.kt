/*
 * Function object that fetches the fragment's host activity on each call; requireActivity throws
 * when no activity is attached.
 */
package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider3(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
