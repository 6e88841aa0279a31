/*
 * Callback that opens the fragment's pet selection dialog when invoked.
 */
package com.kakao.taxi.ui.pet.ui

internal class CloseFragmentLambda(private val fragment: PetTaxiOptionDetailFragment) : () -> Unit
{
    override fun invoke()
    {
        fragment.showPetSelectDialog()
    }
}
