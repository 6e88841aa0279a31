package com.kakao.t.library.integrated_search.presentation.fragment

import cz.SearchStandardTime

/**
 * Forwards each selected standard time to the fragment unchanged.
 */
class StandardTimeChangeReference(
    private val fragment: BelveRoResultFragment,
) : (SearchStandardTime) -> Unit {
    override fun invoke(it: SearchStandardTime) {
        fragment.onChangeStandardTime(it)
    }
}
