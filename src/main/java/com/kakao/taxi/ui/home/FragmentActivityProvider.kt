/*
 * Supplies the fragment's host activity on demand, looking it up through requireActivity at each
 * invoke rather than at construction.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

public class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    
    public override fun invoke(): FragmentActivity {
        return this.fragment.requireActivity();
    }
}
