/*
 * Runs a QR scan screen that starts a bike trip: a child CommonQRFragment reads a code and passes
 * the scanned URL to AuthQRViewModel, and observe() reacts to the view model's preparing-trip and
 * auth results. When a prepared trip has a payment method, PIN entry runs through
 * pinActivityLauncher; a successful PIN calls requestCreateTrip, and a created trip opens
 * BikeRidingActivity. Most failures show a dialog whose buttons either reopen the scanner through
 * notifyFailValidation() or end the activity, with result code 1004 from finishAuthFlow() or 1005
 * after a ride opens. The child's factory must be installed in onCreate before super.onCreate.
 * onResume only starts the camera once camera permission, and from Android 12 Bluetooth
 * permissions, are granted.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.ride.info.BrandListAdapter
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.util.AnimatorFactory
import app.autoclear.autoCleared
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.qr.CommonQRFragment
import app.binding4.QrBinding
import com.brisavik.newbike.presentation.BikeRidingActivity
import args.AuthArgs
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import app.attribution.showFallbackErrorToast
import app.attribution.showPassUseDialog
import app.navigation.IdCardRegisterContract
import app.api6.DebtCollector
import app.ui.util.LoadingDialogBuilder
import app.auth.qr.AuthQRViewModel
import app.payment.dialogs.showAlreadyOpenedDialog
import app.payment.dialogs.showAlreadyUsedDeviceDialog
import app.payment.dialogs.showAppUpdateRequiredDialog
import app.payment.dialogs.showBluetoothErrorDialog
import app.payment.dialogs.showBluetoothOffDialog
import app.payment.dialogs.showCardErrorWithCauseDialog
import app.payment.dialogs.showCardTimeoutErrorDialog
import app.payment.dialogs.showChargingRequiredDialog
import app.payment.dialogs.showCouponPassConflictDialog
import app.payment.dialogs.showDeviceStatusErrorDialog
import app.payment.dialogs.showDisconnectedKakaoPayDialog
import app.payment.dialogs.showInvalidCouponDialog
import app.payment.dialogs.showInvalidDeviceCodeDialog
import app.payment.dialogs.showInvalidKickBoardDeviceCodeDialog
import app.payment.dialogs.showInvalidQrDialog
import app.payment.dialogs.showLicenseReRegisterDialog
import app.payment.dialogs.showLicenseRegisterDialog
import app.payment.dialogs.showLockedKakaoPayDialog
import app.payment.dialogs.showLockedPinDialog
import app.payment.dialogs.showOverDistanceDialog
import app.payment.dialogs.showRepairingDeviceDialog
import app.payment.dialogs.showReservedDeviceDialog
import analytics3.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.bike.res.BikeStringIds
import app.bike.res.IdResources
import app.bike.res.LayoutResources
import timber.log.Timber
import analytics2.ScreenTrackable
import app.ui.util.dismissSafely
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely

class AuthQRFragment: BaseFragment(LayoutResources.bike_fragment_qr), ScreenTrackable {
    private var binding: QrBinding by autoCleared()

    /**
     * Mavericks view model scoped to this fragment; invalidate() and the onAsync subscriptions in
     * observe() both read its state.
     */
    internal val viewModel: AuthQRViewModel by fragmentViewModel()
    /**
     * Mavericks args delegate reading AuthArgs from the fragment arguments; it supplies the
     * payment info, referrer scheme and referrer id used below.
     */
    internal val args by args<AuthArgs>()

    /**
     * Koin resolves this lazily, on first access, which is only the ExistDebtException branch of
     * the auth observer.
     */
    internal val debtCollector by inject<DebtCollector>()

    /**
     * Built on first access, so the brand selection dialog is only created when the direct-input
     * container is first tapped.
     */
    internal val directInputDialog: Dialog by lazy { standardDialog(BrandSelectDialog(this)) }

    /** The brand list of the brand selection dialog (BrandListSetupLambda). */
    internal val brandAdapter = BrandListAdapter()

    /**
     * Blocking dialog for authAsync and preparingTripAsync; it is separate from
     * showLoading()/hideLoading(), which invalidate() uses only for the brand list.
     */
    private val loadingDialog: Dialog by lazy { LoadingDialogBuilder(requireContext()).build() }
    /**
     * Its callback ends the whole flow with result code 1004 instead of reopening the scanner.
     */
    internal val systemAlertDialog: Dialog by lazy { systemAlertDialog { finishAuthFlow() } }
    /**
     * Shown when a Bluetooth permission is refused; its callback re-arms the scanner, so the user
     * can scan again instead of leaving.
     */
    private val bluetoothPermissionDialog: Dialog by lazy { systemAlertDialog { notifyFailValidation() } }

    private lateinit var paymentLauncher: ActivityResultLauncher<Intent>
    private lateinit var pinActivityLauncher: ActivityResultLauncher<PinAction>
    /**
     * Set by the child fragment factory each time it builds a CommonQRFragment, so it always
     * points at the instance most recently created through that factory.
     */
    internal lateinit var commonQrFragment: CommonQRFragment
    internal lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var bluetoothPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Re-checked on every read, so a permission granted in system settings while paused is seen on
     * the next onResume.
     */
    private val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = QrBinding.bind(view)

        // Registered on the activity's dispatcher with no lifecycle owner, so it stays attached
        // until onDestroyView removes it by hand.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        view()
        observe()
    }

    /**
     * Property initializers run at construction, so this exists before onViewCreated registers it
     * even though it is declared later; it starts enabled and takes over every back press.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventTracker.authBackKey()
            handleBack()
        }
    }

    override fun onDestroyView() {
        // Without this removal the callback would outlive the view and keep calling handleBack()
        // on a fragment with no binding.
        backPressedCallback.remove()
        // Dismissed here so the dialog does not leak its window after the view is gone; reading
        // the lazy property creates the dialog if it was never shown.
        loadingDialog.dismissSafely()
        hideLoading()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before super.onCreate, because super.onCreate restores child fragments after
        // recreation and the default factory cannot build a CommonQRFragment with these
        // constructor arguments.
        childFragmentManager.fragmentFactory =
            object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                    // Only CommonQRFragment gets a custom constructor; every other class name
                    // falls through to the default instantiation.
                    val fragmentClass = loadFragmentClass(classLoader, className)
                    return when {
                        fragmentClass == CommonQRFragment::class.java -> {
                            // A recognized QR URL goes straight to requestPrepareTripWithUrl, and
                            // a camera-permission denial inside the child re-arms the scanner
                            // through notifyFailValidation().
                            CommonQRFragment(
                                mainDescriptionText = getString(BikeStringIds.bike_auth_qr_description),
                                focusAnimationExpandDp = 280,
                                onRecognizeQR = { viewModel.requestPrepareTripWithUrl(it) },
                                onDenyPermission = { notifyFailValidation() }
                            ).also {
                                commonQrFragment = it
                            }
                        }
                        else -> super.instantiate(classLoader, className)
                    }
                }
            }
        super.onCreate(savedInstanceState)

        // Launchers are registered in onCreate because registerForActivityResult must run before
        // the fragment reaches STARTED. Here a granted result retries trip preparation and a
        // refusal re-arms the scanner.
        cameraPermissionLauncher = registerForActivityResult(IdCardRegisterContract()) { isGranted ->
            if (isGranted) {
                viewModel.requestPrepareTripRetry()
            } else {
                notifyFailValidation()
            }
        }

        // Result map from the system permission request; one false value, for example
        // {BLUETOOTH_SCAN=true, BLUETOOTH_CONNECT=false}, shows the permission dialog instead of
        // starting the camera.
        bluetoothPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.values.contains(false)) {
                bluetoothPermissionDialog.showSafely()
            } else {
                // Deferred until the child is resumed, because the result can arrive before the
                // child's camera can start; an empty map, as from a cancelled request, contains no
                // false and also reaches this branch.
                commonQrFragment.lifecycleScope.launchWhenResumed {
                    commonQrFragment.startCamera()
                }
            }
        }

        paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.requestCreateTrip(args.bikePaymentInfo.paymentInfo, args.referrerAppScheme, "QR")
            } else {
                notifyFailValidation()
            }
        }
        // Only Success goes on to create the trip, with source "QR". Canceled also clears the
        // selected options, Failed also shows a toast, and every other outcome, SuccessSettingPin
        // included, just re-arms the scanner.
        pinActivityLauncher = registerForActivityResult(PinContract()) { result: PrilaZaResult ->
            when (result) {
                is PrilaZaResult.Success -> {
                    viewModel.requestCreateTrip(args.bikePaymentInfo.paymentInfo, args.referrerAppScheme, "QR")
                }
                is PrilaZaResult.Failed -> {
                    showFallbackErrorToast()
                    notifyFailValidation()
                }
                is PrilaZaResult.Canceled -> {
                    viewModel.clearOptions()
                    notifyFailValidation()
                }
                is PrilaZaResult.SuccessSettingPin -> {
                    notifyFailValidation()
                }
                else -> {
                    notifyFailValidation()
                }
            }
        }
    }

    private fun view() {
        // Local copy, so the insets listener keeps using this view's binding rather than reading
        // the delegated property later.
        val binding = this.binding
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets: WindowInsetsCompat ->
            binding.spaceTopInsets.updateLayoutParams<ViewGroup.LayoutParams> {
                // The spacer takes the status-bar height; returning the insets unconsumed lets
                // child views receive them too.
                height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }

        // Picks up a child restored after recreation; the replace below still swaps in a new
        // instance, which the factory then assigns to commonQrFragment.
        val fragment = childFragmentManager.fragments.find { it is CommonQRFragment }
        if (fragment != null) {
            commonQrFragment = fragment as CommonQRFragment
        }
        // replace with a class goes through the custom factory. commitNow attaches it
        // synchronously, so commonQrFragment is set before onResume reads it.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            IdResources.fragment_container_view,
            CommonQRFragment::class.java,
            null,
            "bike_qr"
        )
        transaction.commitNow()

        // Close and the system back key do the same thing and log the same event.
        binding.close.setThrottledOnClickListener {
            EventTracker.authBackKey()
            handleBack()
        }

        binding.directInputContainer.setThrottledOnClickListener {
            EventTracker.authDirectInputButtonClick()
            directInputDialog.showSafely()
        }
    }

    override fun onResume() {
        super.onResume()
        // Waits for the child fragment to be resumed. Without camera permission nothing starts
        // here; with it, the camera starts and then passes the Bluetooth gate below.
        commonQrFragment.lifecycleScope.launchWhenResumed {
            if (hasCameraPermission) {
                commonQrFragment.startCameraWithPermissionCheck()
                checkBluetoothPermissions()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // context is null while the child is not attached to a host, and only an attached child
        // has a camera to stop.
        if (commonQrFragment.context != null) {
            commonQrFragment.stopCamera()
        }
    }

    private fun checkBluetoothPermissions() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31 (S). Below
        // that the check is skipped and the camera started in onResume keeps running.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        // Stopped first so scanning can't go on while a Bluetooth permission is missing; only the
        // fully granted branch restarts it.
        commonQrFragment.stopCamera()
        val needPermissionList = listOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )

        // Maps each permission to its check result, for example {BLUETOOTH_SCAN=GRANTED,
        // BLUETOOTH_CONNECT=DENIED}; in that case only BLUETOOTH_CONNECT is requested below.
        val permissionChecks = needPermissionList.associateWith {
            ContextCompat.checkSelfPermission(requireContext(), it)
        }
        if (permissionChecks.containsValue(PackageManager.PERMISSION_DENIED)) {
            // The permission request pauses this fragment, so onResume runs this check again on
            // return; skipping the launch while the dialog is up avoids asking again over it.
            if (!bluetoothPermissionDialog.isShowing) {
                bluetoothPermissionLauncher.launch(
                    permissionChecks.filter { it.value == PackageManager.PERMISSION_DENIED }.keys.toTypedArray()
                )
            }
        } else if (permissionChecks.containsValue(-2)) {
            // -2: denied by app op
            bluetoothPermissionDialog.showSafely()
        } else {
            commonQrFragment.startCamera()
        }
    }

    /**
     * Fades the direct-input container from fully transparent to opaque; the caller decides when
     * to start it.
     */
    internal fun directInputAnimators(): List<ObjectAnimator> =
        listOf(AnimatorFactory.getAlphaAnimator(binding.directInputContainer, 0f, 1f))

    /**
     * Mavericks calls this on each state change. Example: authAsync is Loading and
     * preparingTripAsync is Success, so the blocking dialog shows; once both leave Loading it is
     * dismissed.
     */
    override fun invalidate() = withState(viewModel) {
        if (it.selectableBrandListAsync is Loading) {
            showLoading()
        } else {
            hideLoading()
        }

        if (it.authAsync is Loading || it.preparingTripAsync is Loading) {
            loadingDialog.showSafely()
        } else {
            loadingDialog.dismissSafely()
        }
    }

    private fun observe() {
        // uniqueOnly with a fixed id delivers each failure or success at most once, so recreating
        // the view does not show the same dialog again. The first lambda handles failures and the
        // second handles success.
        viewModel.onAsync(AuthQRState::preparingTripAsync, uniqueOnly("preparingTripAsync"), { throwable ->
            when (throwable) {
                // Results here follow a rule: notifyFailValidation() keeps the user on the scanner
                // to try again, and finishAuthFlow() leaves with result code 1004.
                BikeException.AppUpdateRequiredException -> {
                    showAppUpdateRequiredDialog {
                        finishAuthFlow()
                    }
                }
                is BikeException.OverDistanceException -> {
                    showOverDistanceDialog(throwable.deviceCode, throwable.brand) {
                        notifyFailValidation()
                    }
                }
                BikeException.AlreadyUsedDeviceException -> {
                    EventTracker.authAlreadyUsedDeviceDialogShow()
                    showAlreadyUsedDeviceDialog({
                        finishAuthFlow()
                    }, {
                        notifyFailValidation()
                    })
                }
                BikeException.RepairingDeviceException -> {
                    showRepairingDeviceDialog({
                        notifyFailValidation()
                    }, {
                        finishAuthFlow()
                    })
                }
                BikeException.ChargingRequiredException -> {
                    showChargingRequiredDialog({
                        notifyFailValidation()
                    },{
                        notifyFailValidation()
                    })
                }
                BikeException.CannotUsingDeviceException -> {
                    showDeviceStatusErrorDialog({
                        finishAuthFlow()
                    }, {
                        notifyFailValidation()
                    })
                }
                BikeException.InvalidCodeException -> {
                    showInvalidDeviceCodeDialog {
                        notifyFailValidation()
                    }
                }
                BikeException.LicenseNotRegisteredException -> {
                    EventTracker.ridingLicenseRegisterDialogShow()
                    showLicenseRegisterDialog({
                        notifyFailValidation()
                    }, {
                        finishAuthFlow()
                    }, {
                        finishAuthFlow()
                    })
                }
                BikeException.LicenseNotValidException -> {
                    EventTracker.ridingLicenseRegisterDialogShow()
                    showLicenseReRegisterDialog({
                        notifyFailValidation()
                    }, {
                        finishAuthFlow()
                    }, {
                        finishAuthFlow()
                    })
                }
                is BikeException.SmartLockAlreadyOpenException -> {
                    EventTracker.authSmartLockAlreadyOpenShow(throwable.deviceCode)
                    showAlreadyOpenedDialog(
                        onClickOk = {
                            notifyFailValidation()
                        }
                    )
                }
                is BikeException.UndefinePassUseStateException -> {
                    // Use retries preparation, presumably with the pass now chosen; not-use only
                    // clears the options.
                    showPassUseDialog(throwable.passId,
                        onClickUse = {
                            viewModel.requestPrepareTripRetry()
                        },
                        onClickNotUse = {
                            viewModel.clearOptions()
                        })
                }
                BikeException.InvalidKickBoardCodeException -> {
                    showInvalidKickBoardDeviceCodeDialog({
                        notifyFailValidation()
                    })
                }
                BikeException.InvalidQRException -> {
                    showInvalidQrDialog({
                        notifyFailValidation()
                    })
                }
                else -> {
                    // Unmapped errors show a toast, then close the flow 2500 ms later. It runs on
                    // lifecycleScope, so the close is cancelled if the fragment is destroyed
                    // first.
                    showFallbackErrorToast(throwable)
                    lifecycleScope.launch {
                        delay(2500L)
                        finishAuthFlow()
                    }
                }
            }
        }, {
            // Prepared trip: PIN entry starts only when the payment info has a payment method;
            // when it returns null, nothing is launched and the result is ignored.
            args.bikePaymentInfo.paymentInfo.paymentMethod.invoke()?.let {
                pinActivityLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(it)))
            }
        })

        // Trip-creation failures mostly mirror the preparing-trip cases, with different buttons in
        // some. Here AlreadyUsedDevice's second button retries instead of re-arming the scanner,
        // and InvalidQR retries preparation.
        viewModel.onAsync(AuthQRState::authAsync, uniqueOnly("auth_async"), { throwable ->
            when (throwable) {
                BikeException.AppUpdateRequiredException -> {
                    showAppUpdateRequiredDialog {
                        finishAuthFlow()
                    }
                }
                BikeException.AlreadyUsedDeviceException -> {
                    EventTracker.authAlreadyUsedDeviceDialogShow()
                    showAlreadyUsedDeviceDialog({
                        finishAuthFlow()
                    }, {
                        viewModel.requestPrepareTripRetry()
                    })
                }
                // An existing trip closes the screen with no 1004 result, unlike finishAuthFlow().
                BikeException.AlreadyTripExistException -> finishActivity()
                BikeException.BlockUserException -> handleBack()
                // Cancelling the passcode shows no dialog and only re-arms the scanner.
                BikeException.CancelPassCodeException -> notifyFailValidation()
                BikeException.CardTimeOutException -> {
                    showCardTimeoutErrorDialog({
                        notifyFailValidation()
                    }, onDismiss = {
                        notifyFailValidation()
                    })
                }
                is BikeException.InvalidCardException -> {
                    showCardErrorWithCauseDialog(throwable.message, {
                        notifyFailValidation()
                    })
                }
                BikeException.ChargingRequiredException -> {
                    showChargingRequiredDialog({
                        notifyFailValidation()
                    },{
                        notifyFailValidation()
                    })
                }
                BikeException.CannotUsingDeviceException -> {
                    showDeviceStatusErrorDialog({
                        finishAuthFlow()
                    }, {
                        notifyFailValidation()
                    })
                }
                BikeException.DisconnectedKakaoPayException -> {
                    showDisconnectedKakaoPayDialog({
                        notifyFailValidation()
                    }, onDismiss = {
                        notifyFailValidation()
                    })
                }
                BikeException.ExistDebtException -> {
                    // The first callback retries trip preparation, presumably after the debt is
                    // settled; the second re-arms the scanner.
                    debtCollector.collectDebts(
                        {
                            viewModel.requestPrepareTripRetry()
                        },
                        {
                            notifyFailValidation()
                        },
                    )
                }
                BikeException.InvalidCodeException -> {
                    showInvalidDeviceCodeDialog {
                        notifyFailValidation()
                    }
                }
                BikeException.InvalidCouponException -> {
                    showInvalidCouponDialog({
                        viewModel.clearOptions()
                        notifyFailValidation()
                    }, onDismiss = {
                        notifyFailValidation()
                    })
                }
                // A wrong PIN and a locked PIN share the locked-PIN dialog.
                BikeException.InvalidPinCodeException, BikeException.LockedPinException -> {
                    showLockedPinDialog { notifyFailValidation() }
                }
                BikeException.LockedKakaoPayException -> {
                    showLockedKakaoPayDialog({
                        notifyFailValidation()
                    }, onDismiss = {
                        notifyFailValidation()
                    })
                }
                BikeException.LicenseNotRegisteredException -> {
                    EventTracker.ridingLicenseRegisterDialogShow()
                    showLicenseRegisterDialog({
                        notifyFailValidation()
                    }, {
                        finishAuthFlow()
                    }, {
                        finishAuthFlow()
                    })
                }
                BikeException.LicenseNotValidException -> {
                    EventTracker.ridingLicenseRegisterDialogShow()
                    showLicenseReRegisterDialog({
                        notifyFailValidation()
                    }, {
                        finishAuthFlow()
                    }, {
                        finishAuthFlow()
                    })
                }
                BikeException.RepairingDeviceException -> {
                    showRepairingDeviceDialog({
                        notifyFailValidation()
                    }, {
                        notifyFailValidation()
                    })
                }
                BikeException.InvalidQRException -> {
                    showInvalidQrDialog({
                        viewModel.requestPrepareTripRetry()
                    })
                }
                is BikeException.OverDistanceException -> {
                    showOverDistanceDialog(throwable.deviceCode, throwable.brand) {
                        notifyFailValidation()
                    }
                }
                // Every smart-lock connection, scan, state and open failure maps to one Bluetooth
                // error dialog, whose button retries trip preparation.
                BikeException.SmartLockAuthFailException,
                BikeException.SmartLockBLEConnectFailException,
                BikeException.SmartLockGetStateFailException,
                BikeException.SmartLockBLEScanFailException,
                BikeException.SmartLockOpenTimeoutException,
                BikeException.SmartLockOpenWithErrorResponseException -> {
                    showBluetoothErrorDialog({
                        viewModel.requestPrepareTripRetry()
                    })
                }
                is BikeException.SmartLockAlreadyOpenException -> {
                    EventTracker.authSmartLockAlreadyOpenShow(throwable.deviceCode)
                    showAlreadyOpenedDialog(
                        onClickOk = {
                            finishAuthFlow()
                        }
                    )
                }
                BikeException.InvalidKickBoardCodeException -> {
                    showInvalidKickBoardDeviceCodeDialog({
                        finishAuthFlow()
                    })
                }
                is BikeException.BluetoothOffException -> {
                    showBluetoothOffDialog({
                        viewModel.requestPrepareTripRetry()
                    }, {
                        notifyFailValidation()
                    })
                }
                BikeException.CouponPassConflictException -> {
                    showCouponPassConflictDialog({
                        viewModel.clearOptions()
                        notifyFailValidation()
                    }, {
                        notifyFailValidation()
                    })
                }
                BikeException.ReservedDeviceException -> {
                    showReservedDeviceDialog({
                        notifyFailValidation()
                    }, {
                    }, {
                        notifyFailValidation()
                    })
                }
                else -> {
                    // Logged as well as toasted, then the flow is closed after the same 2500 ms
                    // delay as the preparing-trip branch.
                    showFallbackErrorToast(throwable)
                    Timber.i(throwable)
                    lifecycleScope.launch {
                        delay(2500L)
                        finishAuthFlow()
                    }
                }
            }
        }, { trip ->
            EventTracker.callTrip()
            // Success carries the created trip, and only its id is passed on to the ride screen.
            openBikeRiding(trip.id)
        })
        // Only failures are handled for the brand list; a toast and a log line are all, and the
        // screen stays open.
        viewModel.onAsync(AuthQRState::selectableBrandListAsync, uniqueOnly("selectable_brand_list_async"), { throwable ->
            showFallbackErrorToast(throwable)
            Timber.i(throwable)
        })
    }

    /**
     * Shared by the close button, the back key and BlockUserException; it sets no result code.
     */
    internal fun handleBack() {
        finishActivity()
    }

    private fun finishAuthFlow() {
        // Result code 1004 is set before finishing so the activity returns it; openBikeRiding uses
        // 1005 to mark the other way out.
        activity?.setResult(1004)
        finishActivity()
    }

    private fun openBikeRiding(tripId: String) {
        // The ride screen is started before this activity finishes, with 1005 as this activity's
        // result.
        startActivity(BikeRidingActivity.getIntent(requireContext(), tripId))
        activity?.setResult(1005)
        finishActivity()
    }

    // Lets the scanner resume once this fragment is resumed again
    internal fun notifyFailValidation() {
        // withResumed holds the call until this fragment is resumed, for example when a launcher
        // result arrives before onResume. If the fragment is destroyed first, lifecycleScope
        // cancels it and the child is never told.
        lifecycleScope.launch {
            withResumed {
                commonQrFragment.onFailValidation()
            }
        }
    }

    /**
     * Rebuilt from args on each read and sent with the page view as string values.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "ref_app_scheme_path" to args.referrerAppScheme.toString(),
            "ref_app_scheme_id" to args.referrerUniqueId.toString(),
        )

    /**
     * Fixed screen name reported through ScreenTrackable.
     */
    override val screenName: String = "바이크_인증하기"
}
