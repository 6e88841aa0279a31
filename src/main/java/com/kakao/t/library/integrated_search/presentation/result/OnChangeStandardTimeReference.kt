package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.SearchStandardTime

/**
 * Callback that passes the chosen standard time to the fragment's onChangeStandardTime.
 */
class OnChangeStandardTimeReference(
    private val receiver: BelveRoResultFragment
) : (SearchStandardTime) -> Unit {
    override fun invoke(p0: SearchStandardTime) {
        receiver.onChangeStandardTime(p0)
    }

}
