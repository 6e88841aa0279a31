package placesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Stop
import com.kakao.splyt.core.booking.BookingOptionStore
import com.kakao.splyt.domain.model.Place
import geo.toPlace
import geo.toPlace2
import geo.toPoint2
import kotlinx.coroutines.launch
import place.search2.CheckPlaceAvailability
import place.search2.DistanceCalculator
import place.search2.GetLastCachedLocation
import place.search2.GetPlaceHistory
import place.search2.SavePlaceHistory
import place.search2.SearchPlacesUseCase
import app.model.Point2
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * The older ride-abroad place search for one end of the ride ([destination]): the places found
 * for the words typed, or the ones picked before. A place picked becomes that end in the
 * [BookingOptionStore] and goes into the history.
 */
class PlaceViewModel(
    val destination: Boolean,
    private val searchPlaces: SearchPlacesUseCase,
    private val getPlaceHistory: GetPlaceHistory,
    private val savePlaceHistory: SavePlaceHistory,
    private val checkPlaceAvailability: CheckPlaceAvailability,
    private val getLastCachedLocation: GetLastCachedLocation,
    private val distanceCalculator: DistanceCalculator,
    private val bookingOptionStore: BookingOptionStore
) : ViewModel() {

    /** The words typed in the search box. */
    val searchText = MutableLiveData("")

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _doneCommand = MutableLiveData<Unit>()
    val doneCommand: LiveData<Unit> = _doneCommand

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    private val _fromMapCommand = MutableLiveData<Unit>()
    val fromMapCommand: LiveData<Unit> = _fromMapCommand

    private val _manageHistoryCommand = MutableLiveData<Unit>()
    val manageHistoryCommand: LiveData<Unit> = _manageHistoryCommand

    /** The words searched (empty for the history) and the places to list. */
    private val _placeListLiveData = MutableLiveData<Pair<String, List<Place>>>()
    val placeListLiveData: LiveData<Pair<String, List<Place>>> = _placeListLiveData

    /** The ride's origin as it stands, marked in the list. */
    private val _originLiveData = MutableLiveData<Place?>(bookingOptionStore.origin)
    val originLiveData: LiveData<Place?> = _originLiveData

    /** A place from the history where the service no longer runs. */
    private val _invalidPlaceLiveData = MutableLiveData<Place>()
    val invalidPlaceLiveData: LiveData<Place> = _invalidPlaceLiveData

    /** An origin far from the rider, with its place in the list, to confirm. */
    private val _distanceCheckLiveData = MutableLiveData<Pair<Place, Int>>()
    val distanceCheckLiveData: LiveData<Pair<Place, Int>> = _distanceCheckLiveData

    init {
        showHistory()
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun onFromMapClick() {
        _fromMapCommand.value = Unit
    }

    fun onManageHistoryClick() {
        _manageHistoryCommand.value = Unit
    }

    /** Searches the words typed; with none, the history is listed. */
    fun search() {
        val keyword = searchText.value.orEmpty().trim()
        if (keyword.isEmpty()) return showHistory()
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                _placeListLiveData.value = keyword to searchPlaces(keyword).map { it.toPlace() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                _placeListLiveData.value = keyword to emptyList()
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    fun clearSearchText() {
        searchText.value = ""
        showHistory()
    }

    fun showHistory() {
        viewModelScope.launch {
            try {
                _placeListLiveData.value = "" to getPlaceHistory().map { it.toPlace() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                _placeListLiveData.value = "" to emptyList()
            }
        }
    }

    /**
     * A place tapped at [index] of the list. One from the history is checked first: where the
     * service no longer runs, it is reported (invalidPlaceLiveData) instead of picked.
     */
    fun checkPlace(place: Place, index: Int) {
        if (place.source != Place.Source.HISTORY) return select(place, index, false)
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                if (checkPlaceAvailability(place.point.toPoint2()).available) {
                    select(place, index, false)
                } else {
                    _invalidPlaceLiveData.value = place
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                _invalidPlaceLiveData.value = place
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /**
     * Sets this end of the ride. An origin farther than FAR_ORIGIN_METERS from where the rider was
     * last seen is confirmed first (distanceCheckLiveData), unless [force]d.
     */
    fun select(place: Place, index: Int, force: Boolean) {
        if (!destination && !force) {
            val location = getLastCachedLocation()
            if (location != null &&
                distanceCalculator(Point2(location.lat, location.lng) to place.point.toPoint2()) > FAR_ORIGIN_METERS
            ) {
                _distanceCheckLiveData.value = place to index
                return
            }
        }
        if (destination) bookingOptionStore.setDestination(place) else bookingOptionStore.setOrigin(place)
        viewModelScope.launch {
            try {
                savePlaceHistory(place.toPlace2(), if (destination) Stop.DropOff() else Stop.PickUp)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
            _doneCommand.value = Unit
        }
    }

    private companion object {
        const val FAR_ORIGIN_METERS = 1_000.0
    }
}
