package com.kakao.japantaxi.presentation.place.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.kakao.japantaxi.core.repository.PlaceHistoryStore
import com.kakao.japantaxi.domain.model.Place

/**
 * Editing the places picked before for one end of the ride (the screen's "destination" extra):
 * places are selected one by one or all at once, and the selected ones deleted.
 */
class PlaceHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val historyStore: PlaceHistoryStore
) : ViewModel() {

    private val destination: Boolean = savedStateHandle.get<Boolean>("destination") ?: false

    private val _histories = MutableLiveData(historyStore.get(destination))
    val histories: LiveData<List<Place>> = _histories

    /** The places selected, in the history's order. */
    private val _selected = MutableLiveData<List<Place>>(emptyList())
    val selected: LiveData<List<Place>> = _selected

    /** Some place was deleted: the search shows the history again. */
    private val _changed = MutableLiveData(false)
    val changed: LiveData<Boolean> = _changed

    private val _done = MutableLiveData<Unit>()
    val done: LiveData<Unit> = _done

    fun toggle(place: Place) {
        val selected = _selected.value.orEmpty()
        _selected.value = _histories.value.orEmpty().filter { (it == place) != (it in selected) }
    }

    /** Selects every place, or none once all are selected. */
    fun selectAll() {
        val all = _histories.value.orEmpty()
        _selected.value = if (_selected.value == all) emptyList() else all
    }

    fun delete() {
        val selected = _selected.value.orEmpty()
        if (selected.isEmpty()) return
        selected.forEach { historyStore.remove(destination, it) }
        _selected.value = emptyList()
        _changed.value = true
        _histories.value = historyStore.get(destination)
        _done.value = Unit
    }
}
