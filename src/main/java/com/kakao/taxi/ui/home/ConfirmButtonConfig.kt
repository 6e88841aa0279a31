/*
 * Configures a dialog confirm button. The class form also recenters the route on a stored location
 * when the button is clicked. The companion form only sets the label.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.ui.home.PlaceItem.PlaceSource
import com.kakao.taxi.ui.home.PlaceItem.ZoomLocationItem
import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal class ConfirmButtonConfig(private val fragment: EditFragment, private val location: Location) :
    (ButtonSpecBuilder) -> Unit {
    /**
     * Sets the shared confirm label, then registers a click that hands the stored location to the
     * fragment's route state as the new adjust center.
     */
    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick {
            // The zoom target is tagged with the FREQUENTLY source.
            fragment.routeState.changeAdjustCenter(
                ZoomLocationItem(
                    location,
                    from = PlaceSource.FREQUENTLY
                )
            )
        }
    }

    /**
     * Label-only variant with no click action registered.
     */
    companion object : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_confirm)
        }
    }
}
