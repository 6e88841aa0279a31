/*
 * Starts the activity's paid cancel for the current call with the selected no-show option. A null
 * selection, or no current call, does nothing.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.NoShow
import com.kakao.taxi.presentation.waiting.WaitingViewModel

internal class NoShowSelectedListener(
    private val model: WaitingViewModel,
    private val activity: WaitingActivity,
) : (NoShow?) -> Unit {
    override fun invoke(noShow: NoShow?) {
        noShow?.let { show ->
            val call = model.currentCall.value ?: return@let
            activity.launchPaidCancel(call, show)
        }
    }
}
