/*
 * Holds the place history and its selection as LiveData. The history loads at creation and again
 * after a deletion. toggle and selectAll rebuild the selection from the history, and delete
 * removes the selected places, then clears the selection, reloads and fires doneCommand.
 */
package placehistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Place2
import kotlinx.coroutines.launch
import place.search2.DeletePlaces
import place.search2.GetPlaceHistory
import timber.log.Timber

/**
 * Editing the splyt place history opened for one end of the ride ([destination]): places are
 * selected one by one or all at once, and the selected ones deleted.
 */
class PlaceHistoryViewModel(
    val destination: Boolean,
    private val getPlaceHistory: GetPlaceHistory,
    private val deletePlaces: DeletePlaces
) : ViewModel() {

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    private val _doneCommand = MutableLiveData<Unit>()
    val doneCommand: LiveData<Unit> = _doneCommand

    private val _historiesLiveData = MutableLiveData<List<Place2>>()
    val historiesLiveData: LiveData<List<Place2>> = _historiesLiveData

    private val _selectedLiveData = MutableLiveData<List<Place2>>(emptyList())
    val selectedLiveData: LiveData<List<Place2>> = _selectedLiveData

    init {
        viewModelScope.launch {
            try {
                // A failure is only logged, leaving the history unset so the list stays empty.
                _historiesLiveData.value = getPlaceHistory()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun toggle(place: Place2) {
        val selected = _selectedLiveData.value.orEmpty()
        _selectedLiveData.value =
            _historiesLiveData.value.orEmpty().filter { (it == place) != (it in selected) }
    }

    /** Selects every place, or none once all are selected. */
    fun selectAll() {
        val all = _historiesLiveData.value.orEmpty()
        // List equality depends on order. Because toggle keeps history order, selecting every
        // place one by one also counts as all.
        _selectedLiveData.value = if (_selectedLiveData.value == all) emptyList() else all
    }

    fun delete() {
        val selected = _selectedLiveData.value.orEmpty()
        if (selected.isEmpty()) return
        viewModelScope.launch {
            try {
                deletePlaces(selected)
                _selectedLiveData.value = emptyList()
                _historiesLiveData.value = getPlaceHistory()
                _doneCommand.value = Unit
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
