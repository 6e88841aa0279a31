/*
 * Drives the screen where a rider types a bike code by hand and starts a trip from it. The
 * fragment hosts a Compose screen backed by an MvRx view model, and observe() reacts to three
 * async state fields. The brand list feeds the brand adapter, a successful preparingTripAsync
 * moves on to PIN entry, and a successful authAsync opens the riding activity. Failures of either
 * trip step are matched case by case to a dialog or an on-screen error message, and most of these
 * paths also clear the typed code. invalidate() mirrors the async states onto a loading indicator
 * and a blocking loading dialog, and onResume rechecks Bluetooth permissions on Android 12 and
 * later.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import analytics3.EventTracker
import app.attribution.getFallbackErrorString
import app.attribution.showFallbackErrorToast
import app.attribution.showPassUseDialog
import app.bike.res.BikeStringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.navigation.IdCardRegisterContract
import app.ui.util.LoadingDialogBuilder
import auth.entercode.AuthEnterCodeArgs
import auth.entercode.AuthEnterCodeViewModel
import app.payment.dialogs.showAlreadyUsedDeviceDialog
import app.payment.dialogs.showAppUpdateRequiredDialog
import app.payment.dialogs.showBluetoothOffDialog
import app.payment.dialogs.showCardErrorWithCauseDialog
import app.payment.dialogs.showCardTimeoutErrorDialog
import app.payment.dialogs.showChargingRequiredDialog
import app.payment.dialogs.showCouponPassConflictDialog
import app.payment.dialogs.showDeviceStatusErrorDialog
import app.payment.dialogs.showDisconnectedKakaoPayDialog
import app.payment.dialogs.showInvalidCouponDialog
import app.payment.dialogs.showLicenseRegisterDialog
import app.payment.dialogs.showLicenseReRegisterDialog
import app.payment.dialogs.showLockedKakaoPayDialog
import app.payment.dialogs.showLockedPinDialog
import app.payment.dialogs.showRepairingDeviceDialog
import app.payment.dialogs.showReservedDeviceDialog
import app.ride.info.BrandListAdapter
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.brisavik.newbike.presentation.BikeRidingActivity
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import org.koin.android.ext.android.inject
import timber.log.Timber
import app.api6.DebtCollector

class AuthEnterCodeFragment : BaseFragment(), ScreenTrackable {
    /**
     * Scoped to this fragment by fragmentViewModel, so the state survives configuration changes
     * together with the fragment's view model store.
     */
    internal val viewModel: AuthEnterCodeViewModel by fragmentViewModel()
    /**
     * Read from the fragment arguments. bikePaymentInfo decides the PIN payment method after
     * preparation, and with referrerAppScheme it is forwarded to every requestCreateTrip call.
     */
    private val args: AuthEnterCodeArgs by args()

    override val screenName: String = "바이크_인증하기_직접입력"

    /**
     * Lazy because it needs requireContext(). It is created on first use by invalidate() and
     * covers only authAsync and preparingTripAsync loading, not the brand list.
     */
    private val loadingDialog: Dialog by lazy {
        LoadingDialogBuilder(requireContext()).build()
    }

    /**
     * One shared instance for both the permission callback and checkBluetoothPermissions, so its
     * isShowing flag can stop a second permission request while it is visible.
     */
    private val bluetoothDialog: Dialog by lazy {
        systemAlertDialog(BluetoothPermissionFailDialog(this))
    }

    /**
     * All launchers are assigned in onCreate, because registerForActivityResult must run before
     * the fragment is started; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bluetoothPermissionLauncher: ActivityResultLauncher<Array<String>>
    internal lateinit var licenseRegisterLauncher: ActivityResultLauncher<String>
    internal lateinit var requestBluetoothEnableLauncher: ActivityResultLauncher<Intent>
    private lateinit var paymentLauncher: ActivityResultLauncher<Intent>
    private lateinit var pinActivityLauncher: ActivityResultLauncher<PinAction>
    /**
     * Injected lazily through Koin and first resolved when authAsync fails with
     * ExistDebtException.
     */
    internal val debtCollector: DebtCollector by inject()

    /**
     * Filled from selectableBrandList in observe(); whether it is empty decides if
     * onBrandSelectClicked shows a toast or the brand dialog.
     */
    internal val brandAdapter = BrandListAdapter()

    /**
     * Added to the activity's back dispatcher in onCreate with this fragment as lifecycle owner,
     * so it is removed when the fragment is destroyed.
     */
    internal val onBackPressedCallback = BackPressCallback(this)

    /** Shows the default message again in place of an error (ShowDialogEventHandler). */
    internal fun showDefaultMessage() {
        viewModel.clearErrorMessage()
    }

    /** Empties the code input (ShowDialogEventHandler, BrandSelectCallback). */
    internal fun resetCodeInput() {
        viewModel.clearEnterCode()
    }

    /**
     * Any false entry shows the settings dialog, and an all-true map does nothing. For example,
     * SCAN true and CONNECT false shows the dialog once.
     */
    private fun onBluetoothPermissionResult(permissionToGranted: Map<String, @JvmSuppressWildcards Boolean>) {
        if (permissionToGranted.values.contains(false)) {
            bluetoothDialog.showSafely()
        }
    }

    private fun observe() {
        // Runs on every change of the brand list and replaces the adapter contents with the new
        // list.
        viewModel.onEach(AuthEnterCodeState::selectableBrandList) { brandList ->
            brandAdapter.updateBrands(brandList)
        }

        // uniqueOnly with a fixed key delivers each async value once, so a failed load does not
        // show the toast again when the view is recreated and observe() subscribes anew.
        viewModel.onAsync(
            AuthEnterCodeState::selectableBrandListAsync,
            uniqueOnly("selectable_brand_list_async"),
            onFail = { throwable -> showFallbackErrorToast(throwable) },
        )

        // Inside run, a bare this is the view model, which is why the fragment is always passed
        // explicitly as this@AuthEnterCodeFragment.
        viewModel.run {
            // Handles the preparation step that comes before PIN entry. Shared exceptions get
            // Prepare* close actions here, while the authAsync handler below gives them other
            // action objects.
            onAsync(
                AuthEnterCodeState::preparingTripAsync,
                uniqueOnly("preparingTripAsync"),
                onFail = { throwable: Throwable ->
                    when (throwable) {
                        // Singleton exceptions are matched by equality; the cases written with is
                        // match classes whose instances carry data, such as deviceCode or passId.
                        BikeException.AppUpdateRequiredException -> {
                            showAppUpdateRequiredDialog()
                        }

                        is BikeException.OverDistanceException -> {
                            showOverDistanceError()
                        }

                        // The dialog event is tracked before the dialog is shown, for this and for
                        // both license cases.
                        BikeException.AlreadyUsedDeviceException -> {
                            EventTracker.authAlreadyUsedDeviceDialogShow()
                            showAlreadyUsedDeviceDialog(PrepareCloseAction1(this@AuthEnterCodeFragment))
                        }

                        BikeException.RepairingDeviceException -> {
                            showRepairingDeviceDialog(PrepareCloseAction2(this@AuthEnterCodeFragment))
                        }

                        BikeException.ChargingRequiredException -> {
                            showChargingRequiredDialog(PrepareCloseAction3(this@AuthEnterCodeFragment))
                        }

                        BikeException.CannotUsingDeviceException -> {
                            showDeviceStatusErrorDialog(PrepareCloseAction4(this@AuthEnterCodeFragment))
                        }

                        BikeException.InvalidCodeException -> {
                            showInvalidQrError()
                        }

                        // A missing license and an invalid license log the same tracker event but
                        // open different dialogs, register versus re-register.
                        BikeException.LicenseNotRegisteredException -> {
                            EventTracker.ridingLicenseRegisterDialogShow()

                            showLicenseRegisterDialog(
                                PrepareLicenseRegisterAction1(this@AuthEnterCodeFragment),
                                PrepareCloseAction5(this@AuthEnterCodeFragment)
                            )
                        }

                        BikeException.LicenseNotValidException -> {
                            EventTracker.ridingLicenseRegisterDialogShow()

                            showLicenseReRegisterDialog(
                                PrepareLicenseRegisterAction2(this@AuthEnterCodeFragment),
                                PrepareCloseAction6(this@AuthEnterCodeFragment)
                            )
                        }

                        is BikeException.SmartLockAlreadyOpenException -> {
                            EventTracker.authSmartLockAlreadyOpenShow(throwable.deviceCode)
                            showAlreadyOpenedError()
                        }

                        is BikeException.UndefinePassUseStateException -> {
                            showPassUseDialog(
                                throwable.passId,
                                EnablePassTripOption(this),
                                DisablePassTripOption(this),
                            )
                        }

                        BikeException.InvalidKickBoardCodeException -> {
                            showNotSupportedError()
                        }

                        else -> {
                            viewModel.updateErrorMessage(
                                requireContext().getFallbackErrorString(throwable)
                            )
                        }
                    }
                },
                onSuccess = {
                    args.bikePaymentInfo.paymentInfo.paymentMethod()?.let { paymentMethod2 ->
                        pinActivityLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod2)))
                    }
                }
            )

            // Handles the trip creation that follows PIN entry; on success the trip id leads to
            // the riding screen.
            onAsync(
                AuthEnterCodeState::authAsync,
                uniqueOnly("auth_async"),
                onFail = { throwable: Throwable ->
                    when (throwable) {
                        BikeException.AppUpdateRequiredException -> {
                            showAppUpdateRequiredDialog()
                        }

                        BikeException.AlreadyUsedDeviceException -> {
                            EventTracker.authAlreadyUsedDeviceDialogShow()
                            showAlreadyUsedDeviceDialog(AuthCloseAction1(this@AuthEnterCodeFragment))
                        }

                        // Finishes the activity without setting a result code, unlike closeScreen
                        // (1004) and startRidingActivity (1005).
                        BikeException.AlreadyTripExistException -> {
                            finishActivity()
                        }

                        BikeException.BlockUserException -> {
                            finishWithoutResult()
                        }

                        // No dialog or message is shown, and the typed code stays as it was.
                        BikeException.CancelPassCodeException -> {
                            // NO-OP
                        }

                        BikeException.CardTimeOutException -> {
                            showCardTimeoutErrorDialog(CodeEntryCancelAction(this@AuthEnterCodeFragment))
                        }

                        is BikeException.InvalidCardException -> {
                            showCardErrorWithCauseDialog(
                                throwable.message,
                                CodeEntryCloseAction(this@AuthEnterCodeFragment)
                            )
                        }

                        BikeException.ChargingRequiredException -> {
                            showChargingRequiredDialog(CodeEntryBackAction(this@AuthEnterCodeFragment))
                        }

                        BikeException.CannotUsingDeviceException -> {
                            showDeviceStatusErrorDialog(CodeEntryDismissAction(this@AuthEnterCodeFragment))
                        }

                        BikeException.DisconnectedKakaoPayException -> {
                            showDisconnectedKakaoPayDialog(CodeEntryReloadAction(this@AuthEnterCodeFragment))
                        }

                        // Both callbacks go to the debt collector, which decides when each runs.
                        BikeException.ExistDebtException -> {
                            debtCollector.collectDebts(
                                ClearInputErrorAction(this@AuthEnterCodeFragment),
                                CodeEntryRefreshAction(this@AuthEnterCodeFragment)
                            )
                        }

                        BikeException.InvalidQRException -> {
                            // NO-OP
                        }

                        BikeException.InvalidCodeException -> {
                            showInvalidQrError()
                        }

                        BikeException.InvalidCouponException -> {
                            showInvalidCouponDialog(CodeEntryResetAction(this@AuthEnterCodeFragment))
                        }

                        // An invalid PIN and a locked PIN both lead to the same locked-PIN dialog.
                        BikeException.InvalidPinCodeException, BikeException.LockedPinException -> {
                            showLockedPinDialog()
                        }

                        BikeException.LockedKakaoPayException -> {
                            showLockedKakaoPayDialog(ShowKakaoPayAction(this@AuthEnterCodeFragment))
                        }

                        BikeException.LicenseNotRegisteredException -> {
                            EventTracker.ridingLicenseRegisterDialogShow()

                            showLicenseRegisterDialog(
                                AuthLicenseRegisterAction1(this@AuthEnterCodeFragment),
                                AuthCloseAction2(this@AuthEnterCodeFragment)
                            )
                        }

                        BikeException.LicenseNotValidException -> {
                            EventTracker.ridingLicenseRegisterDialogShow()

                            showLicenseReRegisterDialog(
                                AuthLicenseRegisterAction2(this@AuthEnterCodeFragment),
                                AuthCloseAction3(this@AuthEnterCodeFragment)
                            )
                        }

                        BikeException.RepairingDeviceException -> {
                            showRepairingDeviceDialog(CodeEntryRetryAction(this@AuthEnterCodeFragment))
                        }

                        is BikeException.OverDistanceException -> {
                            showOverDistanceError()
                        }

                        is BikeException.SmartLockAlreadyOpenException -> {
                            EventTracker.authSmartLockAlreadyOpenShow(throwable.deviceCode)
                            showAlreadyOpenedError()
                        }

                        // These five smart lock failures share one BLE error message, which also
                        // clears the typed code.
                        BikeException.SmartLockAuthFailException,
                        BikeException.SmartLockBLEConnectFailException,
                        BikeException.SmartLockGetStateFailException,
                        BikeException.SmartLockBLEScanFailException,
                        BikeException.SmartLockOpenTimeoutException,
                            -> {
                            if (throwable != BikeException.SmartLockOpenWithErrorResponseException) {
                                showBleError()
                            }
                        }

                        BikeException.InvalidKickBoardCodeException -> {
                            showNotSupportedError()
                        }

                        is BikeException.BluetoothOffException -> {
                            showBluetoothOffDialog(RequestBluetoothEnableAction(this@AuthEnterCodeFragment))
                        }

                        BikeException.CouponPassConflictException -> {
                            showCouponPassConflictDialog(ContinueAuthAction(this@AuthEnterCodeFragment))
                        }

                        // The second argument is passed as an object itself rather than being
                        // constructed from the fragment like the other actions.
                        BikeException.ReservedDeviceException -> {
                            showReservedDeviceDialog(
                                ResendCodeAction(this@AuthEnterCodeFragment),
                                ReservedDeviceDialogAction
                            )
                        }

                        else -> {
                            viewModel.updateErrorMessage(
                                requireContext().getFallbackErrorString(throwable)
                            )
                            Timber.i(throwable)
                        }
                    }
                },
                onSuccess = { trip ->
                    EventTracker.callTrip()
                    startRidingActivity(trip.id)
                }
            )
        }
    }

    /**
     * The license contract returns Boolean?; only true retries preparation, while false or null
     * leave the screen as it is.
     */
    private fun onPrepareTripRetryResult(result: Boolean?) {
        if (result == true) {
            viewModel.requestPrepareTripRetry()
        }
    }

    private fun onPaymentResult(result: ActivityResult) {
        // Only RESULT_OK creates the trip, with the same payment info, referrer and "CODE" source
        // as the PIN path.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.requestCreateTrip(
                args.bikePaymentInfo.paymentInfo,
                args.referrerAppScheme,
                "CODE"
            )
        }
    }

    /**
     * Only a PIN entered (or set) successfully goes on to create the trip. Failure shows a generic toast, and
     * cancel or any other result leaves the screen unchanged.
     */
    private fun onPinResult(pinActionResult: PrilaZaResult?) {
        when (pinActionResult) {
            PrilaZaResult.Success, is PrilaZaResult.SuccessSettingPin -> {
                viewModel.requestCreateTrip(
                    args.bikePaymentInfo.paymentInfo,
                    args.referrerAppScheme,
                    "CODE"
                )
            }

            is PrilaZaResult.Failed -> {
                showFallbackErrorToast()
            }

            is PrilaZaResult.Canceled -> {
                // NO-OP
            }

            else -> {
                // NO-OP
            }
        }
    }

    /**
     * Each show*Error helper sets a string resource as the error message and then empties the
     * typed code, so the rejected code has to be retyped rather than resubmitted.
     */
    private fun showAlreadyOpenedError() {
        viewModel.updateErrorMessage(getString(BikeStringIds.bike_auth_already_opened_desc))
        viewModel.clearEnterCode()
    }

    private fun showBleError() {
        viewModel.updateErrorMessage(getString(BikeStringIds.bike_auth_unavaiable_ble_err_msg))
        viewModel.clearEnterCode()
    }

    /**
     * An empty adapter, for instance before the brand list has loaded or after it failed, gives a
     * generic toast instead of an empty dialog.
     */
    internal fun onBrandSelectClicked() {
        if (brandAdapter.isBrandEmpty()) {
            showFallbackErrorToast()
        } else {
            standardDialog {
                title(BikeStringIds.bike_home_filter_select_device_type)
                // The list builder receives both the fragment and the dialog builder receiver, so
                // a chosen brand can act on the fragment and on the dialog.
                list(BrandListBuilder(this@AuthEnterCodeFragment, this))
            }.showSafely()
        }
    }

    private fun showInvalidQrError() {
        viewModel.updateErrorMessage(getString(BikeStringIds.bike_auth_invalid_qr))
        viewModel.clearEnterCode()
    }

    private fun showNotSupportedError() {
        viewModel.updateErrorMessage(getString(BikeStringIds.bike_error_not_support_t_bike))
        viewModel.clearEnterCode()
    }

    private fun showOverDistanceError() {
        viewModel.updateErrorMessage(getString(BikeStringIds.bike_error_over_distance))
        viewModel.clearEnterCode()
    }

    /**
     * activity?. skips the result when the fragment is detached. finishActivity still runs, and
     * the 1004 code differs from the 1005 used after a trip starts.
     */
    internal fun closeScreen() {
        activity?.setResult(1004)
        finishActivity()
    }

    /**
     * An error dialog closed, or the coupon and pass conflict was confirmed: the code is typed again
     * from empty.
     */
    internal fun onErrorDialogDismissed() = viewModel.clearEnterCode()

    internal fun onErrorDialogConfirmed() = viewModel.clearEnterCode()

    internal fun continueAuth() = viewModel.clearEnterCode()

    /**
     * Ends the screen without touching the activity result.
     */
    private fun finishWithoutResult() {
        finishActivity()
    }

    /**
     * Below Android 12 nothing is checked, since BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
     * permissions only from that level.
     */
    private fun checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )

            // Maps each permission to its PermissionChecker result, which can be granted,
            // PERMISSION_DENIED or PERMISSION_DENIED_APP_OP.
            val hasPermissionsByRequestCode = permissions
                .associateWith {
                    PermissionChecker.checkSelfPermission(requireContext(), it)
                }

            // Request only the denied permissions unless the settings dialog is already on screen
            if (hasPermissionsByRequestCode.containsValue(PackageManager.PERMISSION_DENIED)) {
                if (!bluetoothDialog.isShowing) {
                    // For example, SCAN granted and CONNECT denied launches a request for CONNECT
                    // alone.
                    bluetoothPermissionLauncher.launch(
                        hasPermissionsByRequestCode
                            .filterValues {
                                it == PackageManager.PERMISSION_DENIED
                            }
                            .keys.toTypedArray()
                    )
                }
            } else if (hasPermissionsByRequestCode.containsValue(PermissionChecker.PERMISSION_DENIED_APP_OP)) {
                bluetoothDialog.showSafely()
            }
        }
    }

    private fun startRidingActivity(tripId: String) {
        // The riding activity is started before this activity finishes with 1005, so back
        // navigation from riding does not return to code entry.
        startActivity(BikeRidingActivity.getIntent(requireContext(), tripId))
        activity?.setResult(1005)
        finishActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each launcher forwards its result to a named handler. Registration happens here, before
        // observe() can reach the PIN launcher from the preparation success path.
        bluetoothPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            onBluetoothPermissionResult(it)
        }

        licenseRegisterLauncher = registerForActivityResult(IdCardRegisterContract()) {
            onPrepareTripRetryResult(it)
        }

        paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPaymentResult(it)
        }

        requestBluetoothEnableLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        pinActivityLauncher = registerForActivityResult(PinContract()) {
            onPinResult(it)
        }

        // Tied to this fragment's lifecycle, so the callback goes away with the fragment instead
        // of outliving it on the activity dispatcher.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose screen gets the view model for state and action objects that wrap the
        // fragment for back press, refresh, preparation and code edits; systemBarsPadding keeps it
        // clear of the system bars.
        return createRenbezaComposeView {
            AuthEnterCodeScreen(
                viewModel = viewModel,
                backPressHandlerAction = BackPressHandlerAction(this@AuthEnterCodeFragment),
                refreshCodeAction = RefreshTripAction(this@AuthEnterCodeFragment),
                prepareCreateTripAction = PrepareTripAction(this@AuthEnterCodeFragment),
                enterCodeUpdateAction = EnterCodeUpdateAction(this@AuthEnterCodeFragment),
                modifier = Modifier.systemBarsPadding(),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions start here, after the view exists, so they follow the view lifecycle and
        // are made again each time the view is recreated.
        observe()
    }

    /**
     * Two separate indicators are driven here. For example, brand list Success with authAsync
     * Loading hides the inline loader and shows the blocking dialog.
     */
    override fun invalidate() = withState(viewModel) { state ->
        if (state.selectableBrandListAsync is Loading) {
            showLoading()
        } else {
            hideLoading()
        }

        // Either trip step loading is enough to show the dialog; it is dismissed only once neither
        // step is Loading.
        if (state.authAsync is Loading || state.preparingTripAsync is Loading) {
            loadingDialog.showSafely()
        } else {
            loadingDialog.dismissSafely()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so permissions changed in system settings are picked up when the
        // rider comes back; the isShowing check keeps this from requesting again while the
        // settings dialog is open.
        checkBluetoothPermissions()
    }

    override fun onDestroyView() {
        // Both loaders are closed before the view is torn down, so the dialog is not left attached
        // to a window that is going away.
        loadingDialog.dismissSafely()
        hideLoading()
        super.onDestroyView()
    }
}
