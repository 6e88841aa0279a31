/*
 * Routes the parking feature's entry points through one activity that reads a type extra from its
 * Intent and dispatches it in handleIntent, inside a lifecycleScope coroutine, on creation and
 * again on onNewIntent. Push and deeplink payloads go to ParkingManager and the activity finishes
 * straight away. The vehicle path observes VehicleViewModel and finishes once a selection, cancel
 * or dismiss arrives, returning the vehicle as a result extra. The unpaid path waits until
 * resumed, asks DebtCollector to collect debts and, on success, may open a booking screen. The
 * companion factories build every Intent, so the extra keys stay private.
 */
package com.kakao.parking.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.api6.DebtCollector
import app.composite.CompositeFacade
import app.debt.DebtViewModel
import app.links.DeepLink
import app.links.Vehicle
import app.navi.text.addActivityNewTaskFlagIfNeeded
import app.navigation.DebtCollectContract.DebtCollectResult
import app.parking.mapper.convertTParkingDeeplink
import app.parking.mapper.toParking
import app.parking3.ParkingManager
import app.result.Result2
import app.garrivex.CallIdByTokenUseCase
import parking.vehicle.OperationResult
import app.vehicle.SelectVehicleResult
import app.vehicle.VehicleViewModel
import app.runtime.KoinProvider
import app.vertical3.VerticalCode
import base.ui.BaseActivity
import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import vehicle.select.VehicleSelectCoordinator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ParkingBridgeActivity : BaseActivity(), KoinProvider {
    private val debtViewModel: DebtViewModel by viewModel()

    private val userApi: DebtCollector by inject()
    private val bookingUseCase: CallIdByTokenUseCase by inject()

    /**
     * Koin builds this view model with LastVehicleSource.PARKING as its parameter.
     */
    private val vehicleViewModel: VehicleViewModel by viewModel { parametersOf(LastVehicleSource.PARKING) }
    /**
     * Set only in the vehicle branch of handleIntent, so for other types the legacy
     * onActivityResult forwarding does nothing.
     */
    private var resultHandler: VehicleSelectCoordinator? = null

    /**
     * Registered as a field initializer, which satisfies the rule that registerForActivityResult
     * runs before the activity is started.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }
    /**
     * Holds the callback for the launch in flight, and launchActivityForResult overwrites it, so
     * only the latest caller is kept.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * The callback is one-shot. It is cleared before it runs, so one it launches again is kept, and
     * a later result cannot reach a stale caller.
     */
    private fun onActivityResult(it: ActivityResult) {
        val callback = resultCallback
        resultCallback = null
        callback?.invoke(it)
    }

    private fun observeVehicleViewModel() {
        // Each emission pairs a mode with a result, and a Select returns a vehicle only under
        // SELECT_CAR, the mode changeVehicle is given below. Cancel and Dismiss finish without
        // setResult, so the caller sees the default cancelled result. Any other result is ignored
        // and the activity stays open.
        vehicleViewModel.selectedVehicle.observe(this) {
            val mode = it.first
            val result = it.second

            when (result) {
                is SelectVehicleResult.Select -> {
                    if (mode == SELECT_CAR) {
                        val returnIntent = Intent().apply {
                            putExtra(PARAMETER_KEY_SELECTED_VEHICLE, result.vehicle.toParking())
                        }
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    }
                }
                is SelectVehicleResult.Cancel, is SelectVehicleResult.Dismiss -> {
                    finish()
                }
                else -> {
                }
            }
        }
        // Cancelling a vehicle change also closes the activity without a result.
        vehicleViewModel.cancelChangeVehicleEvent.observe(this) {
            finish()
        }
    }

    private fun handleIntent() {
        // The coroutine is cancelled with the lifecycle. CancellationException is rethrown so
        // cancellation still propagates, while any other throwable is only logged, and that path
        // calls no finish.
        lifecycleScope.launch {
            try {
                val type = intent.getStringExtra(INPUT_KEY_TYPE)
                // A missing type ends the activity at once, and finish() returns Unit, which the
                // labelled return accepts.
                type ?: return@launch finish()
                when (type) {
                    TYPE_PUSH -> {
                        // The payload goes to ParkingManager only when present, and the activity
                        // finishes either way.
                        var paramData = intent.getStringExtra(INPUT_KEY_CONTENT)
                        paramData?.let {
                            ParkingManager.actionClickNotification(this@ParkingBridgeActivity, it)
                        }
                        finish()
                    }
                    TYPE_VEHICLE -> {
                        // Observers and the coordinator are set up before the view model is asked
                        // to act. A content value other than the two below starts nothing.
                        observeVehicleViewModel()
                        resultHandler = VehicleSelectCoordinator(this@ParkingBridgeActivity, vehicleViewModel)
                        val contentType = intent.getStringExtra(INPUT_KEY_CONTENT)
                        when (contentType) {
                            CONTENT_ADD_CAR -> register()
                            CONTENT_CHANGE_CAR -> {
                                // A null id is passed through unchanged.
                                val selectedVehicleId = intent.getStringExtra(INPUT_KEY_SELECTED_CAR_ID)
                                vehicleViewModel.changeVehicle(
                                    SELECT_CAR,
                                    showAddVehicle = false,
                                    selectedVehicleId = selectedVehicleId
                                )
                            }
                        }
                    }
                    TYPE_DEEPLINK -> {
                        val scheme = intent.getStringExtra(INPUT_KEY_CONTENT)
                        scheme?.let {
                            // an unparsable scheme is treated like an unknown link
                            val uri = try {
                                Uri.parse(it)
                            } catch (e: Exception) {
                                null
                            }
                            // When parsing threw, uri is null. If fromUri yields no link, nothing
                            // is processed, but the activity still finishes.
                            DeepLink.fromUri(uri)?.let { deepLink ->
                                val schemeData = convertTParkingDeeplink(deepLink) ?: deepLink.query[KEY_DATA]
                                ParkingManager.processDeepLink(this@ParkingBridgeActivity, schemeData)
                            }
                        }
                        finish()
                    }
                    TYPE_UNPAID -> {
                        // withResumed suspends until the lifecycle is at least RESUMED and then
                        // runs this block there, so debt collection never starts while the
                        // activity is in the background.
                        lifecycle.withResumed {
                            val verticalCode = intent.getStringExtra(INPUT_KEY_VERTICAL_CODE)

                            verticalCode?.let {
                                // The outcome comes back through the lambda built by
                                // unpaidResultHandler, and a missing vertical code finishes
                                // instead.
                                userApi.collectDebts(
                                    productCode = it,
                                    callback = unpaidResultHandler()
                                )
                            } ?: finish()
                        }
                    }
                    else -> {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Success resolves a call id, reports SUCCESS and finishes. DebtCollectEmpty reports FAIL and
     * finishes. Both set RESULT_OK, so callers must read the extra to tell them apart. Any other
     * result leaves the activity open.
     */
    private fun unpaidResultHandler(): (DebtCollectResult) -> Unit = { result: DebtCollectResult ->
        when (result) {
            is DebtCollectResult.Success -> {
                lifecycleScope.launch {
                    try {
                        val bookingId = intent.getStringExtra(INPUT_KEY_BOOKING_ID)
                        // If booking_id is absent or the use case returns a non-Success Result2,
                        // callId is null. The activity then still reports SUCCESS but opens no
                        // booking screen.
                        val callId = bookingId?.let {
                            val result = bookingUseCase.invoke(it)
                            if (result is Result2.Success) result.result.id else null
                        }
                        // Inside apply, this is the new Intent, so it becomes the result data.
                        Intent().apply {
                            putExtra("NaviUnPaidScreenResultExtra", OperationResult.SUCCESS.value)
                            setResult(RESULT_OK, this)
                        }
                        callId?.let {
                            // Runs only when a call id was found, converting it to the string the
                            // booking screen takes.
                            CompositeFacade.delegate.moveToBookingScreen(
                                context = this@ParkingBridgeActivity,
                                verticalCode = VerticalCode.PARKING,
                                bookingId = callId.toString(),
                                ref = null
                            )
                        }
                        // Finishing comes after the booking screen is requested, so the result and
                        // the navigation are both issued first.
                        finish()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            }
            DebtCollectResult.DebtCollectEmpty -> {
                Intent().apply {
                    putExtra("NaviUnPaidScreenResultExtra", OperationResult.FAIL.value)
                    setResult(RESULT_OK, this)
                }
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Legacy results are forwarded to the vehicle coordinator whenever one exists. Launches made
     * through resultLauncher reach their callback through onActivityResult(ActivityResult)
     * instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent runs again, which for the vehicle type registers the observers and the
        // coordinator once more.
        handleIntent()
    }

    /**
     * The callback is stored before launching so it is in place when the result arrives. A second
     * launch before the first returns replaces it.
     */
    fun launchActivityForResult(intent: Intent, onResult: ((ActivityResult) -> Unit)?) {
        resultCallback = onResult
        resultLauncher.launch(intent)
    }

    fun register(callback: ((Vehicle) -> Unit)? = null) {
        // Starts vehicle registration through the view model with a null argument.
        vehicleViewModel.run { registerVehicle(null) }
    }

    companion object {
        /**
         * Extra keys and values shared by the factories below and by handleIntent, so both sides
         * must change together.
         */
        private const val INPUT_KEY_TYPE = "type"
        private const val INPUT_KEY_CONTENT = "content"
        private const val INPUT_KEY_SELECTED_CAR_ID = "selected_car_id"
        private const val INPUT_KEY_VERTICAL_CODE = "vertical_code"
        private const val INPUT_KEY_UNPAID_ID = "unpaid_id"
        private const val INPUT_KEY_BOOKING_ID = "booking_id"
        private const val TYPE_PUSH = "push"
        private const val TYPE_VEHICLE = "vehicle"
        private const val TYPE_DEEPLINK = "deeplink"
        private const val TYPE_UNPAID = "unpaid"
        private const val CONTENT_ADD_CAR = "add_vehicle"
        private const val CONTENT_CHANGE_CAR = "change_vehicle"
        private const val SELECT_CAR = "select_car"
        private const val KEY_DATA = "data"

        /**
         * Key under which a selected vehicle, converted with toParking, is returned to the caller.
         */
        internal const val PARAMETER_KEY_SELECTED_VEHICLE = "selected_vehicle"

        fun createPushIntent(
            context: Context,
            payloadString: String
        ) = Intent(context, ParkingBridgeActivity::class.java).apply {
            putExtra(INPUT_KEY_TYPE, TYPE_PUSH)
            putExtra(INPUT_KEY_CONTENT, payloadString)
            // Every factory applies addActivityNewTaskFlagIfNeeded with the caller's context
            // before returning.
            addActivityNewTaskFlagIfNeeded(context)
        }

        fun createAddVehicleIntent(context: Context): Intent = Intent(context, ParkingBridgeActivity::class.java).apply {
            putExtra(INPUT_KEY_TYPE, TYPE_VEHICLE)
            putExtra(INPUT_KEY_CONTENT, CONTENT_ADD_CAR)
            addActivityNewTaskFlagIfNeeded(context)
        }

        fun createChangeVehicleIntent(context: android.content.Context, selectedCarId: String?): Intent =
            Intent(context, ParkingBridgeActivity::class.java).apply {
                putExtra(INPUT_KEY_TYPE, TYPE_VEHICLE)
                putExtra(INPUT_KEY_CONTENT, CONTENT_CHANGE_CAR)
                putExtra(INPUT_KEY_SELECTED_CAR_ID, selectedCarId)
                addActivityNewTaskFlagIfNeeded(context)
            }

        fun createDeeplinkIntent(context: Context, scheme: String) = Intent(context, ParkingBridgeActivity::class.java).apply {
            putExtra(INPUT_KEY_TYPE, TYPE_DEEPLINK)
            putExtra(INPUT_KEY_CONTENT, scheme)
            addActivityNewTaskFlagIfNeeded(context)
        }

        /**
         * Unpaid Intent without a booking id, so a successful collection reports SUCCESS but opens
         * no booking screen.
         */
        fun createUnpaidIntent(context: Context, verticalCode: String) = Intent(context, ParkingBridgeActivity::class.java).apply {
            putExtra(INPUT_KEY_TYPE, TYPE_UNPAID)
            putExtra(INPUT_KEY_VERTICAL_CODE, verticalCode)
            addActivityNewTaskFlagIfNeeded(context)
        }

        /**
         * Adds the unpaid and booking ids, and the booking id lets a successful collection open
         * the booking screen.
         */
        fun createUnPaidIntent(context: Context, verticalCode: String, unpaidId: Long?,bookingId: String?) = Intent(context, ParkingBridgeActivity::class.java).apply {
            putExtra(INPUT_KEY_TYPE, TYPE_UNPAID)
            putExtra(INPUT_KEY_VERTICAL_CODE, verticalCode)
            putExtra(INPUT_KEY_UNPAID_ID, unpaidId)
            putExtra(INPUT_KEY_BOOKING_ID, bookingId)
            addActivityNewTaskFlagIfNeeded(context)
        }
    }
}
