/*
 * Callback that, when run, asks the fragment's view model to set block-exit to true; it never
 * passes false.
 */
package com.kakao.parking.presentation.pick

internal class BlockExitUpdate : Function0<Unit> {
    private val fragment: PickInProgressFragment

    constructor(fragment: PickInProgressFragment) {
        this.fragment = fragment
    }

    override operator fun invoke() {
        fragment.viewModel.updateBlockExit(true)
    }
}
