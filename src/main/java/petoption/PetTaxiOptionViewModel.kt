package petoption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.call.GetCallProperties
import app.call.session.PetTaxiPrefs
import app.di24.KoinProvider
import app.lifecycle.SingleUpdateLiveData
import app.pet.PetsList
import app.taxi.payment.lastLocationFlow
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.ui.home.PlaceItem
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.get
import taxi.usecase.PetUseCase

/**
 * View model of the pet-taxi option screens, resolved through Koin by the pet fragments' view
 * model factories.
 */
class PetTaxiOptionViewModel : ViewModel(), KoinProvider {

    /** A request failed for another reason than an unreachable network. */
    val exceptionEvent = SingleUpdateLiveData<Throwable>()

    /** A request failed because the network could not be reached. */
    val networkErrorOccurred = SingleUpdateLiveData<Throwable>()

    /** The product's call properties (pet intro link, reservation values); null until loaded. */
    val callProperties = MutableLiveData<CallProperties?>()

    /**
     * Reading it requests the call properties again; the answer lands in [callProperties]
     * (a failed lookup leaves it as it was).
     */
    val reservationProperties: Job
        get() = viewModelScope.launch {
            runRequest { get<GetCallProperties>().invoke() }?.let { callProperties.value = it }
        }

    /** The last known position of the device. */
    val currentLocation: LiveData<Location> = liveData { lastLocationFlow() }

    /** The origin picked from the current location, as the screens show it. */
    val currentLocationData = MutableLiveData<PlaceItem>()

    /** The pets of the user as last loaded. */
    val petsListLiveData = MutableLiveData<List<PetsList>>()

    /**
     * Each read loads the pet list anew (an empty list when the request fails) and also keeps it
     * in [petsListLiveData].
     */
    val petsListData: LiveData<List<PetsList>>
        get() = liveData {
            val pets = runRequest { get<PetUseCase>().getPetsList() }.orEmpty()
            petsListLiveData.value = pets
            emit(pets)
        }

    /** Set once a pet was registered. */
    val putSuccessLiveData = SingleUpdateLiveData<Unit>()

    /** Set once pets were deleted. */
    val deleteCompleteLiveData = SingleUpdateLiveData<Unit>()

    /** Raised by the option detail screen before it opens the origin/destination/waypoint editor. */
    var changeOriginOrDestination = false

    /** Raised by the option detail screen once the reservation time or the pets were changed there. */
    var isUpdateReservationInfo = false

    /** Raised once the user pressed the invalid reservation time dialog, so it is not shown again. */
    var isFailDialogOnClick = false

    /** Takes a place item (for example the current location) as the origin shown on the screens. */
    fun convertIntermediateSource(item: PlaceItem) {
        currentLocationData.value = item
    }

    /**
     * The pets of [petsList] chosen on the last call, by the ids kept in PetTaxiPrefs; pets no
     * longer in the list are dropped.
     */
    fun getLastUsedIds(petsList: List<PetsList>): List<PetsList> {
        val lastUsedIds = PetTaxiPrefs.lastUsePetsIds
        return petsList.filter { it.id.toString() in lastUsedIds }
    }

    fun registerPet(name: String, kind: String, size: String) {
        viewModelScope.launch {
            runRequest { get<PetUseCase>().registerPet(name, kind, size) } ?: return@launch
            putSuccessLiveData.value = Unit
        }
    }

    /**
     * Ids are sent as one comma-joined string. An empty selection makes no call.
     */
    fun deleteRegisterPetIds(deleteIds: List<Int>) {
        if (deleteIds.isEmpty()) return
        viewModelScope.launch {
            runRequest { get<PetUseCase>().deletePet(deleteIds.joinToString(",")) } ?: return@launch
            deleteCompleteLiveData.value = Unit
        }
    }

    /** Runs a request; a failure is reported to the screens and gives null. */
    private suspend fun <T> runRequest(request: suspend () -> T?): T? =
        try {
            request()
        } catch (e: CancellationException) {
            throw e
        } catch (e: UnknownHostException) {
            networkErrorOccurred.value = e
            null
        } catch (e: Throwable) {
            exceptionEvent.value = e
            null
        }
}
