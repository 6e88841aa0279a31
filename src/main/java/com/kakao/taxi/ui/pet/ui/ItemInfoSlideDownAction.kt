/*
 * Suspending action that calls slideDown on the item info wrapper's root view.
 */
package com.kakao.taxi.ui.pet.ui

import app.location8.slideDown
internal class ItemInfoSlideDownAction(
    private val fragment: PetTaxiOptionDetailFragment
) { suspend operator fun invoke() { fragment.viewBinding.itemInfoWrapper.root.slideDown() } }
