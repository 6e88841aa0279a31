/*
 * Forwards the received agreement codes to the fragment's bizViewModel through putAgreements.
 */
package com.kakao.taxi.ui.home

class AgreementsSaver(
    private val fragment: OptionDetailFragment,
) : Function1<List<String>, Unit> {
    override operator fun invoke(codes: List<String>) {
        fragment.bizViewModel.putAgreements(codes)
    }
}
