/*
 * No-argument callback that calls the fragment's showTimeSelectionDialog each time it runs.
 */
package com.kakao.t.library.integrated_search.presentation.result

internal class ShowTimeDialogReference(private val receiver: BelveRoResultFragment) : () -> Unit {

    public override fun invoke() {
        receiver.showTimeSelectionDialog()
    }
}
