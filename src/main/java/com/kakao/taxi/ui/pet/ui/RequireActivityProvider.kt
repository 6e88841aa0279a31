/*
 * Supplier returning the fragment's activity via requireActivity, which throws when the fragment
 * is not attached.
 */
package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity
{
    override fun invoke(): FragmentActivity
    {
        return fragment.requireActivity()
    }
}
