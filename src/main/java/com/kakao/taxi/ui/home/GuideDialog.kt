/*
 * Fills a warning dialog that describes a reservation type. The isRent flag picks either the rent
 * or the one-way title and description. The only button is a neutral confirm with no click action.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import app.resources8.StringIds

internal class GuideDialog(
    private val isRent: Boolean,
    private val fragment: AfterDispatchingFragment
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        // Strings are resolved through the fragment's getString, which throws if the fragment is
        // not attached to a context, so invoke must run while it is attached.
        val titleText = if (isRent) {
            fragment.getString(StringResourceIds.taxi_reservation_rent_guide_title)
        } else {
            fragment.getString(StringResourceIds.taxi_reservation_one_way_guide_title)
        }
        scope.title(titleText)

        // The message is chosen by the same flag as the title, so a rent title never pairs with
        // one-way text.
        val messageText = if (isRent) {
            fragment.getString(StringResourceIds.taxi_reservation_rent_description)
        } else {
            fragment.getString(StringResourceIds.taxi_reservation_one_way_description)
        }
        scope.message(messageText)
        scope.icon(ImageSource.IconStyle.WarningIcon)

        scope.neutralButton(NeutralConfirmButtonConfigurer)
    }

    private companion object {
        /**
         * Shared label-only configurer: this single instance serves every dialog built by this
         * class.
         */
        val NeutralConfirmButtonConfigurer: (StandardDialogScope.ButtonSpecBuilder) -> Unit = { builder ->
            builder.text(StringIds.base_confirm)
        }
    }
}
