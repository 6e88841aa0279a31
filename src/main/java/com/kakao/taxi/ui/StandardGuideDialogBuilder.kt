/*
 * Fills a standard info dialog with the rent guide or the one-way reservation guide, chosen by
 * isRent, and adds one neutral confirm button.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources3.StringResourceIds as StringResources
class StandardGuideDialogBuilder(private val isRent: Boolean, private val activity: RidingActivity) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        // A true isRent selects both the rent title and the rent description, and false selects
        // the one-way pair, so the title and message always match.
        val title = if (isRent) {
            activity.getString(StringResources.taxi_reservation_rent_guide_title)
        } else {
            activity.getString(StringResources.taxi_reservation_one_way_guide_title)
        }
        builder.title(title)
        val message = if (isRent) {
            activity.getString(StringResources.taxi_reservation_rent_description)
        } else {
            activity.getString(StringResources.taxi_reservation_one_way_description)
        }
        builder.message(message)
        builder.icon(ImageSource.IconStyle.InfoIcon)
        builder.neutralButton(NeutralConfirmButton)
    }
}
