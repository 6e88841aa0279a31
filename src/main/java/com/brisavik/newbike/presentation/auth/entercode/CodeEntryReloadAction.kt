/*
 * When invoked, hands control to the fragment's error-dialog dismissal handler.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class CodeEntryReloadAction(
    private val fragment: AuthEnterCodeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onErrorDialogDismissed()
    }
}
