package com.brisavik.newbike.presentation.auth.entercode

import app.dialog.OptionDialog
import app.dialog.StandardDialogScope

// Attaches the brand adapter, with its selection callback, to the dialog list.
internal class BrandListBuilder(
    private val fragment: AuthEnterCodeFragment,
    private val dialogScope: StandardDialogScope
) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        val registeredBrands = fragment.brandAdapter
        // Set before attaching, with this dialog's scope, so a selection closes the dialog being
        // built.
        registeredBrands.setCallback(BrandSelectionCallback(fragment, dialogScope))
        listBuilder.adapter(registeredBrands)
    }
}
