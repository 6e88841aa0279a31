/*
 * Sets up one dialog button with the base_confirm text and attaches a ConfirmClickListener bound
 * to the same fragment and location.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import com.kakao.t.library.core.model.Location

internal class ConfirmDialogBuilder(
    private val fragment: SearchFragment,
    private val location: Location,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringResources.base_confirm)
        // A new listener is built on each invoke and holds the values captured when this builder
        // was created.
        val confirmClickListener = ConfirmClickListener(fragment, location)
        builder.onClick(confirmClickListener)
    }
}
