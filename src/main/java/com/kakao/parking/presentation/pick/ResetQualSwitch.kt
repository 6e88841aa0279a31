/*
 * Callback that unchecks qualSwitch inside the fragment's discountLayout binding.
 */
package com.kakao.parking.presentation.pick

internal class ResetQualSwitch : Function0<Unit> {
    private val fragment: PickInProgressFragment

    constructor(fragment: PickInProgressFragment) {
        this.fragment = fragment
    }

    override operator fun invoke() {
        // If the switch was checked, setting isChecked fires its checked-change listener.
        fragment.binding.discountLayout.qualSwitch.isChecked = false
    }
}
