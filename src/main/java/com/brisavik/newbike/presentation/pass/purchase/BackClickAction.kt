/*
 * Logs the purchase detail back click, then pops the navigation back stack found from the held
 * compose view.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.Navigation

internal class BackClickAction(private val view: ComposeView) : Function0<Unit> {
    public override fun invoke() {
        EventTracker.passTicketPurchaseDetailBackClick()
        Navigation.findNavController(this.view).popBackStack()
    }
}
