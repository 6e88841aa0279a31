/*
 * Unlike its sibling actions, this calls the fragment's error-dialog confirmation handler.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class CodeEntryResetAction(
    private val fragment: AuthEnterCodeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onErrorDialogConfirmed()
    }
}
