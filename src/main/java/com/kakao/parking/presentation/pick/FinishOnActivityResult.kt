/*
 * Activity-result callback that closes the fragment's host activity when the launched activity
 * reports success.
 */
package com.kakao.parking.presentation.pick

import androidx.activity.result.ActivityResult

internal class FinishOnActivityResult : Function1<ActivityResult, Unit> {
    private val fragment: PickInProgressFragment

    constructor(fragment: PickInProgressFragment) {
        this.fragment = fragment
    }

    override operator fun invoke(it: ActivityResult) {
        // -1 is Activity.RESULT_OK
        if (it.resultCode == -1) {
            // The ?. skips finishing when the fragment is no longer attached to an activity.
            fragment.activity?.finish()
        }
    }
}
