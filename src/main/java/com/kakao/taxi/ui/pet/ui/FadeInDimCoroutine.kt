/*
 * Runs fadeIn on the fragment's bgDim view from a suspending call.
 */
package com.kakao.taxi.ui.pet.ui

import app.location8.fadeIn
internal class FadeInDimCoroutine(private val fragment: PetTaxiOptionDetailFragment)
{
    suspend operator fun invoke()
    {
        val target = fragment.viewBinding.bgDim
        target.fadeIn()
    }
}
