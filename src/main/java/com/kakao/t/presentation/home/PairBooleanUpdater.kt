/*
 * LiveData source callback that pairs the view model's current sequential popup event with a new
 * tab-loaded value.
 */
package com.kakao.t.presentation.home

import androidx.lifecycle.MediatorLiveData
import app.media2.PopupState

class PairBooleanUpdater(private val data: MediatorLiveData<Pair<PopupState?, Boolean?>>,
						 private val viewModel: HomeViewModel) : Function1<Boolean?, Unit> {
	override fun invoke(tabLoaded: Boolean?) {
		// tabLoaded is passed through as received, so a null here yields a null second element.
		data.value = Pair(viewModel.getSequentialEvent().value, tabLoaded)
	}
}
