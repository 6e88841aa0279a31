/*
 * Fills a standard dialog with the reservation title and with a list whose items and tap handling
 * come from PetChangeDeleteListBuilder, which receives this same dialog scope.
 */
package com.kakao.taxi.ui.pet.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
internal class PetChangeDeleteDialogBuilder(
    private val fragment: PetTaxiOptionDetailFragment
) : Function1<StandardDialogScope, Unit> {
    override fun invoke(dialog: StandardDialogScope) {
        with(dialog) {
            title(StringResources.home_services_reservation)
            list(PetChangeDeleteListBuilder(fragment, dialog))
        }
    }
}
