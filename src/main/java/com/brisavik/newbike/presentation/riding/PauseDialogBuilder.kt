/*
 * Builds the in-pause dialog from a custom layout, not cancelable, with a negative button whose
 * setup is left to PauseNegativeButtonConfigurer for the same fragment.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.LayoutResources
import app.dialog.StandardDialogScope

internal class PauseDialogBuilder(
    private val fragment: RidingFragment
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.customView(LayoutResources.bike_layout_riding_inpause_dialog)
        scope.cancelable(false)
        scope.negativeButton(PauseNegativeButtonConfigurer(fragment))
    }
}
