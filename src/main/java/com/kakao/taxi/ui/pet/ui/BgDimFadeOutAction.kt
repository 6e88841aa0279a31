/*
 * Suspending action that calls fadeOut on the fragment's bgDim view.
 */
package com.kakao.taxi.ui.pet.ui

import app.location8.fadeOut
internal class BgDimFadeOutAction(
    private val fragment: PetTaxiOptionDetailFragment
) { suspend operator fun invoke() { fragment.viewBinding.bgDim.fadeOut() } }
