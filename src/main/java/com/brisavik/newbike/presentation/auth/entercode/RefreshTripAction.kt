/*
 * When invoked, reopens brand selection through the fragment's handler.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class RefreshTripAction(
    private val fragment: AuthEnterCodeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onBrandSelectClicked()
    }
}
