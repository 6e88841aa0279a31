/*
 * Pops the fragment's navigation back stack when invoked, logging no analytics event first.
 */
package com.brisavik.newbike.presentation.pass.purchase

import androidx.navigation.fragment.findNavController

internal class NavigateBackAction(private val fragment: PurchasePassDetailFragment) : Function0<Unit> {
    public override fun invoke() {
        this.fragment.findNavController().popBackStack()
    }
}
