/*
 * Function object that starts voice search on the given fragment when invoked.
 */
package com.kakao.taxi.ui.pet.ui

internal class StartVoiceSearchReference(
    private val receiver: PetTaxiSearchFragment
) : () -> Unit {
    override fun invoke() {
        receiver.startVoiceSearch()
    }
}
