package com.brisavik.newbike.presentation.auth.entercode

// Delegates to the fragment's back press callback.
internal class BackPressHandlerAction(
    private val fragment: AuthEnterCodeFragment
) : () -> Unit {
    override fun invoke() {
        // A direct call skips the dispatcher, so the enabled flag is not checked.
        fragment.onBackPressedCallback.handleOnBackPressed()
    }
}
