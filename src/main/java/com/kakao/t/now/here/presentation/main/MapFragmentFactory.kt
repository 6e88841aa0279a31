/*
 * A fragment factory that creates NowHereMapFragment through its getInstance method, matched by
 * fully qualified class name. Any other class name goes to the default FragmentFactory.
 */
package com.kakao.t.now.here.presentation.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.kakao.t.now.here.presentation.main.map.NowHereMapFragment

class MapFragmentFactory : FragmentFactory() {
    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment {
        return when (className) {
            NowHereMapFragment::class.java.name -> NowHereMapFragment.getInstance()
            else -> super.instantiate(classLoader, className)
        }
    }
}
