/*
 * Hosts the parking home screen: a native map view with the Compose parking UI laid over it.
 * `onCreate` builds the map through a `MapStateHolder` and publishes it as the shared proxy. It
 * then reads the deep link, source page and error message that `newInstance` packed into one
 * nested bundle and hands them to `ParkingHomeScreen`. Device rotation and GPS flows from an
 * `OrientationTracker` drive the view model's current-location marker. UI events come back through
 * `handleCommonEvent`, which turns them into navigation, popups or toasts, while
 * `launchActivityForResult` and `handleResult` pass one pending result callback at a time.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.home

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.kakao.vectormap.MapView
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import app.design.typography.TDesignTheme
import app.destination.Destination
import app.kakaomap3.MapStateHolder
import app.map.style.DeviceInfo
import app.map.style.ShapeStyleItem
import app.map.style.ShapeStyler
import app.points.PointProvider
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import parking.home.ui.ParkingHomeScreen
import parking.home.ui.ParkingMapViewModel
import parking.home.ui.showDefaultError
import parking.home.ui.showDefaultPopup
import parking.launcher.ParkingNavigator
import parking.pick.ParkingLogger
import ui.dialog.OrientationTracker
import ui.dialog.applyStatusBarColor
import ui.dialog.applyStatusBarIconBlack
import ui.dialog.showToast
import units.Radian

class ParkingHomeActivity : AppCompatActivity(), KoinProvider {

    /**
     * Resolved lazily from Koin on first access, so it is not created until the sensor collectors
     * or the screen touch it.
     */
    internal val viewModel: ParkingMapViewModel by viewModel()

    /**
     * Set only in setupSensorCollectors. A recreated activity returns from onCreate before that
     * call, which is why onConfigurationChanged checks isInitialized first.
     */
    private lateinit var sensorListener: OrientationTracker
    /**
     * Holds a single slot, so a second launchActivityForResult before the first result arrives
     * replaces the earlier handler.
     */
    private var onResultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * Registered in a field initializer so the registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleResult(result)
        }

    companion object {
        private const val KEY_PARKING_HOME_BUNDLE = "key_parking_home_bundle"
        private const val KEY_PARKING_HOME_DEEPLINK = "key_parking_home_deeplink"
        private const val KEY_PARKING_HOME_FROM_PAGE = "key_parking_home_from_page"
        private const val KEY_PARKING_HOME_ERROR_MSG = "key_parking_home_error_msg"
        /**
         * Pause in milliseconds after each rotation update; with conflate this allows at most
         * about four marker rotations per second (1000 / 250).
         */
        private const val VIEW_MAX_DELAY = 250L

        fun newInstance(
            context: Context,
            deepLink: Destination?,
            fromPage: NavDestination?,
            errorMessage: String?
        ) = Intent(context, ParkingHomeActivity::class.java).apply {
            // Null arguments are left out of the bundle, so onCreate reads them back as null
            // rather than as stored values.
            val bundle = Bundle().apply {
                deepLink?.let { putParcelable(KEY_PARKING_HOME_DEEPLINK, it) }
                fromPage?.let { putParcelable(KEY_PARKING_HOME_FROM_PAGE, it) }
                errorMessage?.let { putString(KEY_PARKING_HOME_ERROR_MSG, it) }
            }
            putExtra(KEY_PARKING_HOME_BUNDLE, bundle)
            // With CLEAR_TOP, activities above an existing instance of this activity in the task
            // are removed when it is started again.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity is closed instead of being restored
        if (savedInstanceState != null) {
            finish()
            return
        }

        applyStatusBarStyle()
        setupSensorCollectors()

        // Created once outside setContent so that recomposition reuses the same view; the
        // AndroidView factory only returns it.
        val mapView = MapView(this).apply {
            setupMapView(this)
        }

        setContent {
            TDesignTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    // Surface lays out its content in a Box, so ParkingHomeScreen, emitted after
                    // the map, draws on top of it.
                    AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())
                    // If the bundle extra is missing, args is null and all three screen parameters
                    // become null.
                    intent
                        ?.getBundleExtra(KEY_PARKING_HOME_BUNDLE)
                        .let { args ->
                            ParkingHomeScreen(
                                args?.let {
                                    // API 33 and later use the typed getParcelable overload, while
                                    // older releases fall back to the deprecated untyped one; the
                                    // same split applies to the source page below.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        it.getParcelable(KEY_PARKING_HOME_DEEPLINK, Destination::class.java)
                                    } else {
                                        @Suppress("DEPRECATION")
                                        it.getParcelable<Destination>(KEY_PARKING_HOME_DEEPLINK)
                                    }
                                },
                                args?.let {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        it.getParcelable(KEY_PARKING_HOME_FROM_PAGE, NavDestination::class.java)
                                    } else {
                                        @Suppress("DEPRECATION")
                                        it.getParcelable<NavDestination>(KEY_PARKING_HOME_FROM_PAGE)
                                    }
                                },
                                args?.getString(KEY_PARKING_HOME_ERROR_MSG),
                                ::handleCommonEvent
                            )
                        }
                }
            }
        }
    }

    private fun applyStatusBarStyle() {
        window.applyStatusBarColor(android.R.color.transparent, true)
        window.applyStatusBarIconBlack()
    }

    private fun setupSensorCollectors() {
        // Added as a lifecycle observer so the tracker follows the activity's lifecycle. Both
        // collectors run in lifecycleScope and are cancelled when the activity is destroyed.
        sensorListener = OrientationTracker(activity = this).also { lifecycle.addObserver(it) }

        lifecycleScope.launch {
            // While the delay runs, conflate keeps only the newest rotation value, so stale angles
            // are dropped instead of queued.
            sensorListener.rotationFlow
                .conflate()
                .collect { rotateValue ->
                    viewModel.updateCurrentLocationMarker(Radian(rotateValue))
                    delay(VIEW_MAX_DELAY)
                }
        }
        lifecycleScope.launch {
            sensorListener.gpsFlow
                .conflate()
                .collect {
                    // The emitted value is not used; each emission only triggers a marker position
                    // refresh in the view model.
                    viewModel.updateCurrentLocationMarkerPos()
                }
        }
    }

    @Suppress("DEPRECATION")
    private fun setupMapView(view: MapView) {
        // The same cached WGS84 fix serves as both the initial map position and the GPS position.
        val gpsWgs84 = AppRuntime.delegate.location.getCachedGpsWgs84()
        val proxy = MapStateHolder(this)
        // Every label, polyline, bitmap and info-window config list is empty. The shape styler
        // returns null for all items.
        proxy.init(
            mapViewContainer = view,
            kakaoMapPolylineConfigs = emptyList(),
            bitmapGenerators = emptyList(),
            kakaoMapLabelConfigs = emptyList(),
            kakaoMapInfoWindowConfigs = emptyList(),
            kakaoMapSettingConfig = ParkingFlavorFlags(),
            kakaoMapShapeConfig = ParkingShapeStyleProvider(),
            initPos = gpsWgs84,
            gpsPos = gpsWgs84
        )

        // Stored in the static sharedProxy, replacing any earlier holder, and the background
        // loading indicator is turned on through it.
        MapStateHolder.sharedProxy = proxy
        MapStateHolder.sharedProxy?.setBgLoadingVisible(true)
    }

    private fun handleResult(result: androidx.activity.result.ActivityResult) {
        // The callback is cleared before it runs, so one it launches again is kept; a later result
        // cannot reach a stale handler.
        val callback = onResultCallback
        onResultCallback = null
        callback?.invoke(result)
    }

    /**
     * Passed to ParkingHomeScreen as its event callback. Finish goes back, Cancel goes to the main
     * page, and Dismiss does nothing.
     */
    internal fun handleCommonEvent(event: ParkingBaseViewModel.UiEvent) {
        when (event) {
            is ParkingBaseViewModel.UiEvent.Finish -> {
                ParkingNavigator.goToBack(this)
            }
            is ParkingBaseViewModel.UiEvent.Dismiss -> {
                // Nothing to do
            }
            is ParkingBaseViewModel.UiEvent.Cancel -> {
                ParkingNavigator.goToMainPage(this)
            }
            is ParkingBaseViewModel.UiEvent.ShowDefaultPopup -> {
                showDefaultPopup(
                    this,
                    event.title,
                    action = event.onConfirmAction
                )
            }
            is ParkingBaseViewModel.UiEvent.ShowDefaultErrorPopup -> {
                // A null title falls back to the unknown-error string. The close action goes back
                // only when isNeedFinish is true, and null counts as false.
                showDefaultError(this,
                    event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                    event.message,
                    {
                        if (event.isNeedFinish == true)
                            ParkingNavigator.goToBack(this)
                    }
                )
            }
            is ParkingBaseViewModel.UiEvent.ShowApiErrorByErrorCode -> {
                // Codes 10600 and 10605 show the same message and go back on close. Code 10602
                // shows a different message and stays on this screen.
                when (event.errorCode) {
                    "10600" -> {
                        val errMsg =
                            getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_already_registered)
                        showDefaultError(
                            this,
                            errMsg,
                            negativeAction = { ParkingNavigator.goToBack(this) },
                            negativeText = getString(NaviVerticalStringIds.navi_vertical_close)
                        )
                    }
                    "10602" -> {
                        val errMsg =
                            getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_invalid_payment)
                        showDefaultError(
                            this,
                            errMsg,
                            negativeAction = {},
                            negativeText = getString(NaviVerticalStringIds.navi_vertical_close)
                        )
                    }
                    "10605" -> {
                        val errMsg =
                            getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_already_registered)
                        showDefaultError(
                            this,
                            errMsg,
                            negativeAction = { ParkingNavigator.goToBack(this) },
                            negativeText = getString(NaviVerticalStringIds.navi_vertical_close)
                        )
                    }
                    else -> {
                        // Handles any other code the same way as ShowDefaultErrorPopup, but with
                        // an explicit close button label.
                        showDefaultError(this,
                            event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                            event.message,
                            negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
                            negativeAction = {
                                if (event.isNeedFinish == true)
                                    ParkingNavigator.goToBack(this)
                            }
                        )
                    }
                }
            }
            is ParkingBaseViewModel.UiEvent.ShowToast -> {
                // An Int is treated as a string resource id, formatted with args when they are
                // present. A String is shown with the default duration, ignoring event.duration.
                // Any other type shows nothing because the when has no else branch.
                when (event.any) {
                    is Int -> {
                        val message = if (!event.args.isNullOrEmpty()) {
                            getString(event.any as Int, event.args)
                        } else {
                            getString(event.any as Int)
                        }
                        showToast(message, event.duration)
                    }
                    is String -> showToast(event.any as String)
                }
            }
            is ParkingBaseViewModel.UiEvent.ShowUnpaidScreen -> {
                ParkingLogger.w("ParkingBaseViewModel.CommonUIEvent.RedirectUnpaidScreen")
                // The intent is built with the vertical code "PARKING". Whatever the unpaid screen
                // returns, its result callback goes back.
                val intent = AppRuntime.delegate.payment.getUnPaidIntent(
                    this,
                    verticalCode = "PARKING",
                    unpaidId = event.unpaidId,
                    bookingId = event.bookingId,
                )
                AppRuntime.delegate.screen.launchActivityForResult(this, intent) {
                    ParkingNavigator.goToBack(this)
                }
            }
        }
    }

    /**
     * The callback must be stored before launching, because handleResult reads it when the result
     * arrives. A null onResult means the result is dropped.
     */
    fun launchActivityForResult(intent: Intent, onResult: ((ActivityResult) -> Unit)?) {
        onResultCallback = onResult
        resultLauncher.launch(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (::sensorListener.isInitialized) {
            sensorListener.onConfigurationChanged()
        }
    }

    private class ParkingFlavorFlags : DeviceInfo {
        /**
         * Read from the app delegate on every access rather than cached; isDev is always false
         * here.
         */
        override val isUplus: Boolean
            get() = AppRuntime.delegate.app.isUplusFlavor
        override val isDev: Boolean
            get() = false
    }

    private class ParkingShapeStyleProvider : ShapeStyler {
        override fun getShapeStyleItems(item: PointProvider): ShapeStyleItem? = null
    }
}
