/*
 * Acts as a blank routing fragment. It reads the path and id arguments given to the graph's start
 * destination and immediately navigates to the grade, badge or theme screen. Only the badge route
 * forwards the id.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.kakao.t.presentation.Fragment
import app.loyalty.theme.LoyaltyNavigateFragmentArgs

class LoyaltyNavigateFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout {
        // An empty FrameLayout, since this fragment has no UI of its own.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or unmatched path navigates nowhere, which leaves this empty fragment on screen.
        when (navArgs.path) {
            PATH_GRADE -> findNavController().navigate(LoyaltyNavigation.actionLoyaltyGradeFragment())
            // The forwarded id may be null when the URI had no id query parameter.
            PATH_BADGE -> findNavController().navigate(LoyaltyNavigation.actionLoyaltyBadgeFragment(navArgs.id))
            PATH_THEME -> findNavController().navigate(LoyaltyNavigation.actionLoyaltyThemeFragment())
        }
    }

    /**
     * Lazily parsed from the fragment's arguments on first use in onViewCreated.
     */
    private val navArgs: LoyaltyNavigateFragmentArgs by navArgs()

    companion object {
        private const val PATH_GRADE = "grade"
        private const val PATH_BADGE = "badge"
        private const val PATH_THEME = "theme"
    }
}
