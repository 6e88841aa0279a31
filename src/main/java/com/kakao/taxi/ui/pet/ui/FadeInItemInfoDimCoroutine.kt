/*
 * Runs fadeIn on the fragment's bgDimItemInfo view from a suspending call.
 */
package com.kakao.taxi.ui.pet.ui

import app.location8.fadeIn
internal class FadeInItemInfoDimCoroutine(private val fragment: PetTaxiOptionDetailFragment)
{
    suspend operator fun invoke()
    {
        val target = fragment.viewBinding.bgDimItemInfo
        target.fadeIn()
    }
}
