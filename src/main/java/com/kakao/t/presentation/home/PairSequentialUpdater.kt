/*
 * LiveData source callback that pairs a new popup state with the view model's latest tab-loaded
 * value.
 */
package com.kakao.t.presentation.home

import androidx.lifecycle.MediatorLiveData
import app.media2.PopupState

class PairSequentialUpdater(private val data: MediatorLiveData<Pair<PopupState?, Boolean?>>,
							private val viewModel: HomeViewModel) : Function1<PopupState?, Unit> {
	override fun invoke(popupState: PopupState?) {
		// A tab-loaded value that has not arrived yet becomes false, so only the popup side can be
		// null.
		data.value = Pair(popupState, viewModel.tabLoadedEvents.value ?: false)
	}
}
