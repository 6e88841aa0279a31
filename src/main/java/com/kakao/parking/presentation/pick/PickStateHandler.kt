/*
 * Maps a fixed PickState to the next screen. COMPLETED opens the complete screen, while CANCELLED
 * and FAILED open the cancelled screen. Each launch goes through the fragment's
 * activityResultLauncher with the pickToken of the PickInProgressState passed to invoke. Any other
 * state does nothing.
 */
package com.kakao.parking.presentation.pick

import com.kakao.parking.data.model.PickState
import com.kakao.parking.presentation.pick.canceled.PickCanceledFragment
import completion.ParkingCompletion

internal class PickStateHandler : Function1<PickInProgressState, Unit?> {
    private val state: PickState
    private val fragment: PickInProgressFragment

    constructor(state: PickState, fragment: PickInProgressFragment) {
        this.state = state
        this.fragment = fragment
    }

    override operator fun invoke(it: PickInProgressState): Unit? {
        return if (state == PickState.COMPLETED) {
            // requireContext throws if the fragment is not attached when this runs.
            fragment.activityResultLauncher.launch(
                PickCompleteFragment.Companion.newIntent(
                    fragment.requireContext(),
                    it.pickToken
                )
            )
            // completeParking runs right after the launch is requested, and only for COMPLETED.
            ParkingCompletion.completeParking()
            Unit
        } else if (state == PickState.CANCELLED) {
            fragment.activityResultLauncher.launch(
                PickCanceledFragment.Companion.newIntent(
                    fragment.requireContext(),
                    it.pickToken
                )
            )
            Unit
        } else if (state == PickState.FAILED) {
            fragment.activityResultLauncher.launch(
                PickCanceledFragment.Companion.newIntent(
                    fragment.requireContext(),
                    it.pickToken,
                    true
                )
            )
            // Finishing comes after the launch is requested. The result is null instead of Unit
            // when the fragment has no activity.
            fragment.activity?.finish()
        } else {
            Unit
        }
    }
}
