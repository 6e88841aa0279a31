/*
 * Inflates the home_home_info layout with no further view logic and reports itself to screen
 * tracking under SCREEN_NAME, with TIARA as its only screen type.
 */
package com.kakao.t.presentation.view.activity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.kakao.t.presentation.view.Fragment
import com.kakao.taxi.R

internal class InfoFragment : Fragment(), ScreenTrackable {

    /**
     * The value comes from a const val, which is inlined at compile time, so declaring the
     * companion further down has no effect on initialization.
     */
    override val screenName: String = SCREEN_NAME

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_home_info, container, false)
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @Suppress("unused")
        const val SCREEN_NAME = "홈_내정보"
    }
}
