/*
 * Shows an error screen for the business home tab, with a retry button that starts the activity
 * built by Navigation.restart for that tab. The binding is inflated in onCreateView and read in
 * onViewCreated, so it must be set first.
 */
package com.kakao.t.presentation.home.biz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding3.HomeHomeBizHomeErrorBinding
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.navigation.Navigation
import app.autoclear.autoCleared

class BizHomeErrorFragment : Fragment(), ScreenTrackable {

    override val screenName = SCREEN_NAME

    /**
     * Only TIARA is listed as a supported screen type.
     */
    override val supportingScreenTypes: Set<ScreenType> = setOf(ScreenType.TIARA)

    private var binding: HomeHomeBizHomeErrorBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeHomeBizHomeErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.retry.setOnClickListener {
            // Retry starts a new activity rather than reloading this fragment.
            startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
        }
    }

    companion object {
        const val SCREEN_NAME = ""
    }
}
