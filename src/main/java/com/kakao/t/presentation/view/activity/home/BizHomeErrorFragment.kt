/*
 * Displays the home_home_biz_home_error layout and offers a retry that restarts navigation into
 * the BizHome tab. For screen tracking it reports SCREEN_NAME and declares TIARA as its only
 * screen type.
 */
package com.kakao.t.presentation.view.activity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.navigation.Navigation
import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.kakao.taxi.R

internal class BizHomeErrorFragment : Fragment(), ScreenTrackable {

    companion object {
        @Suppress("unused")
        const val SCREEN_NAME = ""
    }

    override val screenName: String = SCREEN_NAME
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_home_biz_home_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click starts the activity that Navigation.restart builds for the BizHome tab; this
        // fragment retries nothing itself.
        view.findViewById<Button>(R.id.retry)!!.setOnClickListener {
            startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
