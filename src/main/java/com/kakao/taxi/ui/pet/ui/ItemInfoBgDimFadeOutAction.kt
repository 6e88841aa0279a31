/*
 * Suspending action that calls fadeOut on the fragment's bgDimItemInfo view.
 */
package com.kakao.taxi.ui.pet.ui

import app.location8.fadeOut
internal class ItemInfoBgDimFadeOutAction(
    private val fragment: PetTaxiOptionDetailFragment
) { suspend operator fun invoke() { fragment.viewBinding.bgDimItemInfo.fadeOut() } }
