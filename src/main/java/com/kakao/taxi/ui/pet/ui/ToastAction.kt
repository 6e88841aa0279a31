/*
 * Shows a toast with a pet description string; requireContext throws if the fragment is detached.
 */
package com.kakao.taxi.ui.pet.ui

import app.resources8.StringIds as StringResources
import app.ui.util.toast
internal class ToastAction(private val fragment: PetTaxiOptionDetailFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireContext().toast(StringResources.taxi_pet_main_description_1)
    }
}
