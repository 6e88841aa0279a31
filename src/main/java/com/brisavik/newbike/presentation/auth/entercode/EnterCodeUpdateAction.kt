package com.brisavik.newbike.presentation.auth.entercode

// Passes the entered code to the view model.
internal class EnterCodeUpdateAction(
    private val fragment: AuthEnterCodeFragment
) : (String) -> Unit {
    override fun invoke(inputCode: String) {
        // The raw string is passed as is, with no trimming or length check.
        fragment.viewModel.updateEnterCode(inputCode)
    }
}
