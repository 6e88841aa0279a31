/*
 * Loads the user's registered cars from UserRepository, keeps the repository's per-source
 * last-vehicle id consistent with that list, and turns the outcome into LiveData events for a UI
 * to observe. changeVehicle and invalidateSelectedVehicle both fetch in viewModelScope and reset a
 * stale stored id to the last valid car. They then open a picker, ask the user to register a car,
 * or report a Select, Cancel or Dismiss result tagged with the caller's request code.
 * selectVehicle and registerVehicle react to user choices, while getVehicleRecall separately
 * fetches recall notices and formats their validity periods. Construction itself starts a silent
 * reload through the init block.
 */
package app.vehicle

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ServerUrls
import app.error.getDefaultMessage
import app.lifecycle.SingleUpdateLiveData
import app.links.Vehicle
import app.ui.util.toast
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.launch
import io.reactivex.Scheduler
import timber.log.Timber
import user.model.Car
import user.model.CarRecall
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException

class VehicleViewModel(
    val source: UserRepository.LastVehicleSource? = null,
    val stage: ServerUrls,
    private val userRepository: UserRepository,
    private val mainScheduler: Scheduler,
    val application: Application
) : ViewModel() {
    private val _vehicleList = MutableLiveData<List<Vehicle>>()
    val vehicleList: MutableLiveData<List<Vehicle>> = _vehicleList
    /**
     * Each result is paired with the requestCode passed in, so one observer can tell which
     * caller's request it answers.
     */
    private val _selectedVehicle = MutableLiveData<Pair<String?, SelectVehicleResult>>()
    val selectedVehicle: LiveData<Pair<String?, SelectVehicleResult>> = _selectedVehicle

    fun changeVehicle(
        requestCode: String? = null,
        showAddVehicle: Boolean = true,
        selectableVehicleIdList: List<String> = listOf(),
        showAddVehicleTitle: String? = null,
        selectedVehicleId: String? = null,
        needAutoPayGuide: Boolean = false,
        regType: String? = null,
        entryType: String? = null
    ) {
        viewModelScope.launch {
            // CancellationException is rethrown so that cancelling viewModelScope ends the
            // coroutine instead of being turned into a failure with a toast.
            val result = try {
                Result.success(userRepository.getVehicles(source?.name))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { vehicleList ->
                val lastVehicle = userRepository.getLastVehicle(source)
                // When the stored id matches no fetched car, it is replaced by the id of the last
                // valid car in list order, or by null when none is valid. For example, list [A
                // valid, B invalid, C valid] with stored X stores C.
                if (vehicleList.none { it.id == lastVehicle }) {
                    userRepository.setLastVehicle(
                        source,
                        vehicleList.filter { it.isValid() }.lastOrNull()?.id
                    )
                }
                if (vehicleList.isNotEmpty()) {
                    // An empty selectableVehicleIdList makes takeIf return null, so the full list
                    // is offered. Otherwise only cars whose id is in it remain, in the fetched
                    // order.
                    val targetVehicleList = vehicleList.takeIf { selectableVehicleIdList.isNotEmpty() }
                        ?.filter {
                            selectableVehicleIdList.contains(it.id)
                        } ?: vehicleList

                    // Read again because the block above may have just changed it.
                    val lastVehicleId = userRepository.getLastVehicle(source)
                    // An explicit selectedVehicleId takes precedence over the stored last vehicle;
                    // indexOfFirst yields -1 when no car in targetVehicleList matches.
                    val index = targetVehicleList.indexOfFirst {
                        if (selectedVehicleId != null) {
                            it.id == selectedVehicleId
                        } else {
                            it.id == lastVehicleId
                        }
                    }
                    _selectVehicleEvent.setValue(
                        SelectVehicleEvent(
                            requestCode,
                            index,
                            targetVehicleList,
                            showAddVehicle,
                            showAddVehicleTitle,
                            source,
                            needAutoPayGuide,
                            regType,
                            entryType
                        )
                    )
                } else {
                    // With no cars at all, the picker is skipped and a registration event is sent
                    // instead.
                    _webViewAction.setValue(
                        AddVehicleEvent.RegisterCar(
                            source,
                            requestCode
                        ))
                }
            }.onFailure {
                // On failure the flow ends with Dismiss, and the error's default message is shown
                // as a toast.
                _selectedVehicle.postValue(requestCode to SelectVehicleResult.Dismiss)
                application.toast(it.getDefaultMessage(application, false))
            }
        }
    }

    /**
     * Set from outside; consumed and cleared by invalidateSelectedVehicleIfNeeded.
     */
    var shouldReloadVehicles = false

    private val _selectVehicleEvent = SingleUpdateLiveData<SelectVehicleEvent>()
    internal val selectVehicleEvent: LiveData<SelectVehicleEvent> = _selectVehicleEvent

    /**
     * Maps a Car to the Vehicle sent to observers, showing "-" for a missing number or display
     * name and converting any error with convertError.
     */
    fun Car.convert() = Vehicle(
        id,
        getNumberOrDash(),
        model?.id,
        display_name ?: "-",
        model?.manufacturer?.id,
        model?.manufacturer?.name,
        image_url,
        identity_verified,
        error?.let(this@VehicleViewModel::convertError),
        number,
        noModel,
        subDisplayName
    )

    private fun convertError(error: Car.Error) = Vehicle.Error(
        error.message,
        when (error.code) {
            Car.ErrorCode.INFO -> Vehicle.ErrorCode.INFO
            Car.ErrorCode.NUMBER -> Vehicle.ErrorCode.NUMBER
        }
    )

    private fun Car.getNumberOrDash() = number ?: "-"

    internal fun cancelChangeVehicle() {
        _cancelChangeVehicleEvent.setValue(Unit)
    }

    private val _cancelChangeVehicleEvent = SingleUpdateLiveData<Unit>()
    val cancelChangeVehicleEvent: LiveData<Unit> = _cancelChangeVehicleEvent

    internal fun selectVehicle(requestCode: String?, car: Car) {
        // An invalid car is neither stored nor selected; instead an Insufficient event carries its
        // id together with the source and request code.
        if (car.isInvalid()) {
            _webViewAction.setValue(
                AddVehicleEvent.Insufficient(source, requestCode, car.id)
            )
        } else {
            // The chosen id is stored as the last vehicle before the Select result is emitted, so
            // later reloads resolve to the same car.
            userRepository.setLastVehicle(source, car.id)
            _selectedVehicle.setValue(requestCode to SelectVehicleResult.Select(car.convert()))
        }
    }

    fun setLastVehicle(id: String? = null) {
        userRepository.setLastVehicle(source, id)
    }

    private val _webViewAction = SingleUpdateLiveData<AddVehicleEvent>()
    internal val webViewAction: LiveData<AddVehicleEvent> = _webViewAction

    private val _shouldShowLoading = MutableLiveData<Boolean>()
    internal val shouldShowLoading: LiveData<Boolean> = _shouldShowLoading

    fun invalidateSelectedVehicleIfNeeded(
        requestCode: String? = null,
        shouldActiveLoadingDialog: Boolean = true
    ) {
        // The flag is cleared before reloading, so each time shouldReloadVehicles is set it
        // triggers at most one reload.
        if (shouldReloadVehicles) {
            shouldReloadVehicles = false
            invalidateSelectedVehicle(requestCode, shouldActiveLoadingDialog)
        }
    }

    private val _vehicleRecalls = MutableLiveData<List<app.links.VehicleRecall>>()
    val vehicleRecalls: MutableLiveData<List<app.links.VehicleRecall>> = _vehicleRecalls

    /**
     * Success posts the recalls converted one by one with convertRecall. Failure is logged with
     * Timber and shown as a toast, leaving vehicleRecalls unchanged.
     */
    fun getVehicleRecall(currentVisibleCount: Int = 0) {
        viewModelScope.launch {
            val result = try {
                Result.success(userRepository.getVehicleRecallInfo())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { recalls ->
                _vehicleRecalls.postValue(recalls.map(::convertRecall))
            }.onFailure {
                Timber.e(it)
                application.toast(it.getDefaultMessage(application, false))
            }
        }
    }

    fun invalidateSelectedVehicle(
        requestCode: String? = null,
        shouldActiveLoadingDialog: Boolean = true
    ) {
        // Loading is turned on before the request and off again in both the success and failure
        // branches, but only when shouldActiveLoadingDialog is true.
        if (shouldActiveLoadingDialog) {
            _shouldShowLoading.value = true
        }
        viewModelScope.launch {
            val result = try {
                // Cars are converted to Vehicle inside the try, so an exception thrown while
                // converting is also reported as a failure.
                Result.success(userRepository.getVehicles(source?.name).map { it.convert() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { vehicleList ->
                // 이전 reg_type 에 저장했던것은 home_my_car 로 옮겨준다.
                // 옮겼기 때문에 true 일때만 save 한다.
                val lastVehicle = userRepository.getLastVehicle(source)
                // Same reset rule as in changeVehicle, applied to the converted list.
                if (vehicleList.none { it.id == lastVehicle }) {
                    userRepository.setLastVehicle(
                        source,
                        vehicleList.filter { it.isValid }.lastOrNull()?.id
                    )
                }
                val lastSavedVehicle = vehicleList.lastOrNull()
                lastSavedVehicle?.id?.let {
                    if (userRepository.shouldLastVehicleIdSaved(it)) {
                        userRepository.setLastRegisteredVehicle(it)
                        userRepository.setLastVehicle(UserRepository.LastVehicleSource.HOME_MY_CAR, it)
                    }
                }
                // Re-read after the updates above, so the selection reflects any id just stored.
                val lastId = userRepository.getLastVehicle(source)
                _vehicleList.setValue(vehicleList)
                val vehicle = vehicleList.find { it.id == lastId }
                // Emits Select with the car whose id matches the stored one, or Cancel when there
                // is no match, as with an empty list.
                _selectedVehicle.setValue(
                    requestCode to (vehicle?.let(SelectVehicleResult::Select)
                        ?: SelectVehicleResult.Cancel)
                )
                if (shouldActiveLoadingDialog) {
                    _shouldShowLoading.value = false
                }
            }.onFailure {
                _selectedVehicle.setValue(requestCode to SelectVehicleResult.Dismiss)
                if (shouldActiveLoadingDialog) {
                    _shouldShowLoading.value = false
                }
                application.toast(it.getDefaultMessage(application, false))
            }
        }
    }

    private fun convertRecall(recall: CarRecall): app.links.VehicleRecall {
        // The range reads as the formatted start, a tilde, then the formatted end; an empty
        // end_period leaves only the start followed by the tilde.
        val startValidityPeriod =
            recall.start_period.formatPeriodDate() + "~" + recall.end_period.takeIf { it.isNotEmpty() }
                ?.formatPeriodDate().orEmpty()
        return app.links.VehicleRecall(recall.id, recall.makerName, recall.title, startValidityPeriod, recall.source, recall.url, recall.processed)
    }

    private fun String.formatPeriodDate(): String {
        // The input must match the eight-digit yyyyMMdd pattern; text that does not match makes
        // parse throw ParseException. The output uses a two-digit year with dots as separators.
        val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(this)
        return date?.let { SimpleDateFormat("yy.MM.dd", Locale.getDefault()).format(date) }.orEmpty()
    }

    fun registerVehicle(
        requestCode: String?,
        needAutoPayGuide: Boolean = false,
        regType: String? = null,
        entryType: String? = null
    ) {
        // Unlike the registration event in changeVehicle, this one also carries the auto-pay guide
        // flag, regType and entryType.
        _webViewAction.setValue(
            AddVehicleEvent.RegisterCar(
                source,
                requestCode,
                needAutoPayGuide,
                regType,
                entryType
            )
        )
    }

    /**
     * Placed after every property so that all LiveData fields exist before the first reload writes
     * to them; this reload runs without the loading indicator.
     */
    init {
        invalidateSelectedVehicle(shouldActiveLoadingDialog = false)
    }
}
