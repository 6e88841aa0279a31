/*
 * On each no-show update, launches the activity's paid cancel with the view model's current call;
 * updates are ignored while no call is set.
 */
package com.kakao.taxi.ui

import androidx.lifecycle.Observer
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.presentation.waiting.WaitingViewModel

class NoShowObserver<T>(
    private val model: WaitingViewModel,
    private val activity: WaitingActivity
) : Observer<NoShow> {
    override fun onChanged(item: NoShow) {
        model.currentCall.value?.let {
            activity.launchPaidCancel(it, item)
        }
    }
}
