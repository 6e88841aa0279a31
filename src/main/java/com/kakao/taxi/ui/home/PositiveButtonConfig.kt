/*
 * Sets up a dialog button with the base confirm label and a click handler that moves to search.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
private class PositiveButtonConfig(
    private val fragment: EditFragment,
    private val dialogBuilder: StandardDialogScope
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringResources.base_confirm)
        // The same builder is passed on so that the listener can dismiss the dialog this builder
        // owns.
        builder.onClick(MoveToSearchClickListener(fragment, dialogBuilder))
    }
}
