package com.kakao.parking.delegates.vehicle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import callbacks.DeferredValue
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.links.Vehicle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import app.vehicle.SelectVehicleResult
import app.vehicle.VehicleViewModel
import vehicle.select.VehicleSelectDelegate
import app.vehicle2.VehicleViewModel as VehicleDelegateViewModel
import kotlin.reflect.KProperty1

/**
 * Headless fragment (onCreateView returns a bare View) that bridges the Koin-provided
 * vehicleViewModel to the fragment-scoped Mavericks viewModel, and turns picker outcomes into
 * one-shot callbacks through the two DeferredValue fields.
 */
class VehicleDelegate :
    Fragment(),
    MavericksView,
    KoinComponent {

    /**
     * Scoped to the PARKING last-vehicle source.
     */
    private val vehicleViewModel by viewModel<VehicleViewModel> {
        parametersOf(UserRepository.LastVehicleSource.PARKING)
    }

    internal val viewModel: VehicleDelegateViewModel by fragmentViewModel()

    /**
     * Built in onCreate, so a result delivered before then is dropped by the null-safe call.
     */
    private var activityResultHandler: VehicleSelectDelegate? = null

    /**
     * Resolved by the selectedVehicle observer or by a cancel event; awaited by show and
     * showCustomVehicles.
     */
    internal val vehicleResult = DeferredValue<Vehicle?>()
    /**
     * Resolved by the vehicleList observer or by a cancel event; awaited by register.
     */
    internal val customVehicleResult = DeferredValue<Vehicle?>()

    /**
     * The block restarts each time the lifecycle reaches CREATED and is cancelled on destroy; the
     * returned Job lets callers cancel it early.
     */
    private fun launchOnLifecycle(block: suspend () -> Unit): Job {
        return lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                block()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is created before the observers start, so results relayed by
        // onActivityResult reach vehicleViewModel.
        activityResultHandler = VehicleSelectDelegate(this, vehicleViewModel)
        // Selection is reset on each creation, before observers repopulate state.
        viewModel.clearSelectedVehicle()
        observeVehicles()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    private fun observeVehicles() {
        vehicleViewModel.vehicleList.observe(this) {
            viewModel.setVehicles(it)
            withState(viewModel) { state ->
                val vehicles = state.vehicles() ?: emptyList()
                // The first vehicle that was not in the previous list
                val customVehicle = it.minus(vehicles.toSet()).firstOrNull()
                // Example: state holds [A, B] and the new list is [A, B, C], so C is set; if
                // nothing is new, null is set.
                customVehicleResult.set(customVehicle)
            }
        }
        vehicleViewModel.selectedVehicle.observe(this) {
            val (requestCode, result) = it
            // Any result other than Select, such as a dismissal, becomes a null vehicle.
            val selectedVehicle = (result as? SelectVehicleResult.Select)?.vehicle
            // A null request code comes from show; showCustomVehicles always passes one.
            if (requestCode == null) {
                viewModel.setSelectedVehicle(selectedVehicle)
            } else {
                viewModel.setSelectedCustomVehicle(requestCode, selectedVehicle)
            }
            vehicleResult.set(selectedVehicle)
        }
        vehicleViewModel.cancelChangeVehicleEvent.observe(this) {
            // Resolving both with null lets any pending show, showCustomVehicles or register
            // callback finish with null.
            vehicleResult.set(null)
            customVehicleResult.set(null)
        }
        // These subscriptions only log Async transitions.
        viewModel.onAsync(VehicleState::vehicles) {
            Timber.i("onAsync(vehicles): $it")
        }
        viewModel.onAsync(VehicleState::selectedVehicle) {
            Timber.i("onAsync(selectedVehicle): $it")
        }
        viewModel.onAsync(VehicleState::selectedCustomVehicle) {
            Timber.i("onAsync(selectedCustomVehicle): $it")
        }
    }

    /**
     * Nothing to render, since the view is empty.
     */
    override fun invalidate() {}

    fun refresh() {
        vehicleViewModel.invalidateSelectedVehicle()
    }

    fun register(useMyCarOption: Boolean = false, callback: ((Vehicle?) -> Unit)? = null) =
        launchOnLifecycle {
            // A null request code marks a plain registration, not a custom pick.
            vehicleViewModel.registerVehicle(null, useMyCarOption)
            // The value is cleared after the request is issued, so the callback waits for the
            // vehicle list that follows it.
            customVehicleResult.clear()
            customVehicleResult.get {
                callback?.invoke(it)
            }
        }

    fun show(callback: ((Vehicle?) -> Unit)? = null) = launchOnLifecycle {
        withState(viewModel) { state ->
            val vehicles = state.vehicles() ?: emptyList()
            // Offers every known vehicle and marks the current selection, if any.
            vehicleViewModel.changeVehicle(
                showAddVehicle = state.vehicleOptions.isSupportAddVehicle,
                selectableVehicleIdList = vehicles.map { it.id },
                selectedVehicleId = state.selectedVehicle()?.id,
            )
        }
        vehicleResult.clear()
        vehicleResult.get { vehicle ->
            callback?.invoke(vehicle)
        }
    }

    fun <T> showCustomVehicles(
        requestCode: String = DEFAULT_CUSTOM_REQUEST_CODE,
        vehicles: List<T>,
        transformToVehicleId: (T) -> String,
        callback: ((T?) -> Unit)? = null,
    ) = launchOnLifecycle {
        // With zero or one candidate no picker is shown: zero gives null, one gives that item.
        if (vehicles.isEmpty()) {
            callback?.invoke(null)
            return@launchOnLifecycle
        } else if (vehicles.size == 1) {
            callback?.invoke(vehicles.first())
            return@launchOnLifecycle
        } else {
            // The picker only offers the caller's ids, tagged with requestCode so the selection
            // observer stores it as a custom vehicle.
            withState(viewModel) { state ->
                vehicleViewModel.changeVehicle(
                    requestCode = requestCode,
                    showAddVehicle = state.vehicleOptions.isSupportAddVehicle,
                    selectableVehicleIdList = vehicles.map(transformToVehicleId),
                )
            }
        }
        vehicleResult.clear()
        vehicleResult.get { vehicle ->
            val resultVehicle = vehicles.firstOrNull { transformToVehicleId(it) == vehicle?.id }
            callback?.invoke(resultVehicle)
        }
    }

    fun updateSelectedVehicleIfNeeded() {
        // Nothing happens when myCarId is null.
        withState(viewModel) { state ->
            state.myCarId?.also { vehicleViewModel.setLastVehicle(it) }
        }
    }

    fun <T> onAsync(
        asyncProp: KProperty1<VehicleState, Async<T>>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        onSuccess: suspend (T) -> Unit,
    ): Job {
        return lifecycleScope.launch {
            // The subscription is re-registered on each start and cancelled on stop, so onSuccess
            // runs only while the fragment is at least STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.onAsync(asyncProp, deliveryMode) {
                    onSuccess(it)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CUSTOM_REQUEST_CODE = "__default_custom_request_code"
    }
}
