package com.brisavik.newbike.presentation.home

/**
 * debtCollector is read from the fragment at invoke time, not at construction.
 */
internal class KakaoPayShowAction(
    private val fragment: HomeFragment
) : () -> Unit {

    override fun invoke() {
        // Only the fourth flag is set; every other argument keeps its default.
        fragment.debtCollector.showKakaoPay(unlock = true)
    }
}
