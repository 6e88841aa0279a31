package com.brisavik.newbike.presentation.auth.entercode

/**
 * Behaves exactly like the other dismiss-forwarding actions; only the class differs.
 */
private class CodeEntryRetryAction(
    private val fragment: AuthEnterCodeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onErrorDialogDismissed()
    }
}
