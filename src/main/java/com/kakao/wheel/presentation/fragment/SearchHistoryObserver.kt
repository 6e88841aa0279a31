/*
 * Waits for one history list from the LiveData, then shows it; the recommended list is read at
 * that moment, not observed, and an unset value becomes empty.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.kakao.t.library.searchhistory.SearchHistoryData

// Observes once, then shows the history together with the recommended destinations
class SearchHistoryObserver(
    private val liveData: LiveData<List<SearchHistoryData>>,
    private val fragment: WheelCallFragment
) : Observer<List<SearchHistoryData>> {
    override fun onChanged(t: List<SearchHistoryData>) {
        // Detaching first means later emissions no longer reach this instance.
        liveData.removeObserver(this)
        fragment.showHistory(t, fragment.recommendViewModel.recommendedDestinationList.value ?: emptyList())
    }
}
