/*
 * Runs slideUp on the root of the fragment's item info wrapper from a suspending call.
 */
package com.kakao.taxi.ui.pet.ui

import app.location8.slideUp
internal class SlideUpItemInfoCoroutine(private val fragment: PetTaxiOptionDetailFragment)
{
    suspend operator fun invoke()
    {
        val target = fragment.viewBinding.itemInfoWrapper.root
        target.slideUp()
    }
}
