package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Dialog builder for origin update confirmation: on confirm, call the
 * SearchTarget.Origin callback with a ZoomLocationItem at the given location.
 */
internal class OriginDialogBuilder(
    private val fragment: SearchFragment,
    private val location: Location,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick {
            // Confirm sets the origin to a FREQUENTLY-sourced ZoomLocationItem; bizTooltipShown is
            // set only after the callback returns, so a throwing callback leaves it unset.
            fragment.createTargetCallback(SearchTarget.Origin).invoke(
                PlaceItem.ZoomLocationItem(data = location, from = PlaceItem.PlaceSource.FREQUENTLY)
            )
            fragment.bizTooltipShown = true
        }
    }
}
