/*
 * Shows a consignment call after dispatch on a map, switching between a pre-driving fragment and a
 * driving fragment as the call status changes. Call updates from the shared call view model go to
 * PostDispatchViewModel and choose the fragment, and the resulting state drives markers, the route
 * polyline, camera position and one-shot side effects. Marker and polyline changes run in
 * lifecycle coroutines and share a mutex, because they all create or read the single map layer.
 * The fragment factory and result launcher are set up in onCreate before any fragment or launch
 * can use them.
 */
package com.kakao.consignment.presentation.view.activity

import app.consignment.analytics.PostDispatchTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.view.fragment.DrivingFragment
import com.kakao.consignment.presentation.view.fragment.PostDispatchFragment
import com.kakao.consignment.presentation.viewmodel.CallViewModel
import com.kakao.consignment.presentation.viewmodel.PostDispatchState
import com.kakao.consignment.presentation.viewmodel.PostDispatchViewModel
import app.location5.BuildInfo
import app.consign.binding.HideUserNumberDialogBinding
import app.consign.binding.PostDispatchBinding
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.consign.res.IdRes
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.map.MapController
import app.map.MapController2
import map.pin.PinMarkerProvider
import app.consign.navigation.ConsignPrefs
import org.koin.android.ext.android.inject
import app.links.Pin
import app.api6.PinProvider
import app.keyboard.ContextResources
import share.MessageShare
import app.resources8.StringIds
import app.ui.util.makePhoneCall
import app.ui.util.showSafely
import app.ui.util.toast

class PostDispatchActivity :
  BaseCallFlowActivity(),
  ContextResources {
  /**
   * Injected pin source; markerManager below is built from it.
   */
  private val repository by inject<PinProvider>()
  private val environment by inject<BuildInfo>()
  private val viewModel: PostDispatchViewModel by viewModel()
  /**
   * Shared with both fragments through the fragment factory, so activity and fragments draw on the
   * same map.
   */
  private val mapController: MapController = MapController2(this)
  private val markerManager = PinMarkerProvider(this, repository)
  private val binding by lazy { PostDispatchBinding.inflate(layoutInflater) }
  private lateinit var callCancelLauncher: ActivityResultLauncher<Intent>

  private var mapLayer: MapController.MapLayer? = null
  private var routePolyline: MapController.MapPolyline? = null
  private var dialog: Dialog? = null
  /**
   * Set by updateFragment and read when drawing the driver marker, so it reflects the last status
   * handled.
   */
  private var isDriving = false

  /**
   * Holds at most one marker per category; only changed inside the mutex, so the check-then-add
   * steps in drawCallMarkers do not race.
   */
  private val markers = mutableMapOf<Pin.Category, MapController.MapMarker>()
  private val mutex = Mutex()

  companion object {
    // The call may be null; it is packed with the notification flag into one bundle under
    // "bundle", which updateFragment later passes as the driving fragment's arguments.
    fun newIntent(context: Context, call: ConsignCall?, isFromNotification: Boolean): Intent =
      Intent(context, PostDispatchActivity::class.java).apply {
        val bundle =
          Bundle().apply {
            putBoolean("key_is_from_notification", isFromNotification)
            putParcelable("call", call)
          }
        putExtra("bundle", bundle)
      }
  }

  /**
   * callId is ignored; it always goes to the consignment home and closes this screen.
   */
  override fun goToHome(callId: String?) {
    consignNavigator.goToConsignHome()
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must be set before super.onCreate, since fragments restored from saved state are recreated
    // there and need the map controller in their constructors.
    supportFragmentManager.fragmentFactory =
      object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
          return when (loadFragmentClass(classLoader, className)) {
            PostDispatchFragment::class.java -> {
              PostDispatchFragment(mapController)
            }
            DrivingFragment::class.java -> {
              DrivingFragment(mapController)
            }
            else -> {
              super.instantiate(classLoader, className)
            }
          }
        }
      }
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Registered in onCreate so the launcher exists before the activity starts, as the result API
    // requires.
    callCancelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
      ::onCallCancelResult
    )
    initMap()
    initObserver()
    // Observers are attached first so the state produced by init is seen.
    viewModel.init()

    // With no current call at creation, no fragment is placed until the call observer delivers
    // one.
    currentCall?.also {
      PostDispatchTracker.updatePostDispatchCreate(it)
      updateFragment(it)
    }
  }

  private fun initMap() {
    // Initialization is asynchronous, so the map may not be ready when onCreate returns.
    lifecycleScope.launch {
      mapController.initialize(binding.map)
    }
  }

  private fun onCallCancelResult(result: ActivityResult) {
    // Cancel or back returns leave this screen open; only RESULT_OK marks the flow finished and
    // goes home.
    if (result.resultCode == Activity.RESULT_OK) {
      baseCallFlowViewModel.isFinished = true
      goToConsignHome(currentCallId)
    }
  }

  private fun callCustomerCenter() {
    makePhoneCall("1500-0000")
    PostDispatchTracker.탁송_운행중_고객센터()
  }

//region Dialog

  private fun showHideUserNumberDialog(onClick: () -> Unit) {
    val binding = HideUserNumberDialogBinding.inflate(layoutInflater)
    // Kept in a field so the dialog is reachable after showing.
    dialog =
      standardDialog {
        customView(binding.root)

        positiveButton {
          text(getString(StringIds.base_confirm))
          onClick {
            onClick.invoke()
            // The stored flag is the inverse of the checkbox: checking the box saves false, so the
            // guide is not shown again.
            ConsignPrefs.showCallerIdRestrictionGuide = !binding.noShowAgain.isChecked
          }
        }
      }
    dialog?.showSafely()
  }
//endregion

  private fun showCallCanceled() {
    toast(StringIds.consign_toast_call_cancel)
    goToHome()
  }

  private fun updateFragment(call: ConsignCall) {
    // Any status other than DRIVING selects the pre-driving fragment.
    when (call.status) {
      ConsignCall.Status.DRIVING -> {
        isDriving = true
        // Already showing the driving fragment, so a repeated DRIVING update does nothing.
        if (supportFragmentManager.findFragmentById(IdRes.fragment_container)
            is DrivingFragment
        ) {
          return
        } else {
          // The current fragment shrinks before the replacement is committed, because both steps
          // run in order inside one coroutine.
          lifecycleScope.launch {
            (supportFragmentManager.findFragmentById(IdRes.fragment_container) as? PostDispatchFragment)?.apply {
              transitionToSmall()
            }

            supportFragmentManager.beginTransaction()
              .replace(
                IdRes.fragment_container,
                DrivingFragment::class.java,
                intent.getBundleExtra("bundle")
              )
              .commit()
          }
        }
      }

      else -> {
        isDriving = false
        if (supportFragmentManager.findFragmentById(IdRes.fragment_container)
            is PostDispatchFragment
        ) {
          return
        } else {
          // Passes no arguments, unlike the driving fragment.
          supportFragmentManager.beginTransaction()
            .replace(IdRes.fragment_container, PostDispatchFragment::class.java, null)
            .commit()
        }
      }
    }
  }

  private fun drawCallMarkers(info: CallInfo) {
    lifecycleScope.launch {
      mutex.withLock {
        // The layer is created lazily on the first draw and reused afterwards.
        if (mapLayer == null) {
          mapLayer = mapController.addLayer(this@PostDispatchActivity)
        }

        mapLayer?.apply {
          val startMarker = markers[Pin.Category.ORIGIN]
          // Origin and destination markers are added once and then only moved to the latest
          // coordinates.
          if (startMarker == null) {
            val marker =
              addMarker(info.origin, markerManager.getStartPinMarker()) {}
            markers[Pin.Category.ORIGIN] = marker
          }
          markers[Pin.Category.ORIGIN]?.move(info.origin)

          val finishMarker = markers[Pin.Category.DESTINATION]
          if (finishMarker == null) {
            val marker =
              addMarker(info.destination, markerManager.getFinishPinMarker()) {}
            markers[Pin.Category.DESTINATION] = marker
          }

          markers[Pin.Category.DESTINATION]?.move(info.destination)

          // Read before a new driver marker is added, so the old one can be removed after the
          // replacement appears.
          val serviceMarker = markers[Pin.Category.SERVICE_PROVIDER]

          // Without a driver location or bitmap, the previous driver marker stays in place.
          info.driver?.location?.let { driverLocation ->
            markerManager.getDriverMarker(info)?.let { bitmap ->
              // the driver marker gets a higher rendering order while driving
              val marker = addMarker(
                driverLocation,
                bitmap,
                if (isDriving) 48 else 0
              ) {}
              markers[Pin.Category.SERVICE_PROVIDER] = marker

              serviceMarker?.let {
                removeMarker(serviceMarker)
              }
            }
          }
        }
      }
    }
  }

  private fun initObserver() {
    observeState(viewModel)
    observeCall(baseCallFlowViewModel)
  }

  private fun observeCall(callViewModel: CallViewModel) {
    callViewModel.call.observe(this) { call ->
      call ?: return@observe
      // Entering DRIVING resets the provider's service marker state before the new call is used.
      if (call.status == ConsignCall.Status.DRIVING) markerManager.resetServiceMarker()
      // When the driving call is in DRIVING_PARKING, the route line is taken off the map.
      if (call.status == ConsignCall.Status.DRIVING && call.consignCallInfo?.status == ConsignCall.Status.DRIVING_PARKING) {
        routePolyline?.let {
          mapLayer?.removePolyline(it)
        }
      }

      viewModel.update(call)
      updateFragment(call)
    }
  }

  private fun observeState(vm: PostDispatchViewModel) {
    // uniqueOnly subscriptions act once per distinct value under the given key.
    vm.onAsync(PostDispatchState::lastLocation, uniqueOnly("lastLocation")) {
      mapController.setMapCurrent(it)
    }
    vm.onAsync(PostDispatchState::drivingRoute, uniqueOnly("drivingRoute")) {
      // Empty path lists leave the current polyline untouched.
      if (it.pathList.isNotEmpty() == true) {
        mutex.withLock {
          // With no polyline yet, this is the first route, so the camera is refocused; otherwise
          // the old line is removed before the new one is added. If mapLayer is still null,
          // addPolyline is not called and routePolyline stays null, so the next route refocuses
          // again.
          if (routePolyline == null || mapLayer == null) {
            vm.doUpdateCameraFocus()
          } else {
            mapLayer?.removePolyline(routePolyline!!)
          }
          routePolyline =
            mapLayer?.addPolyline(it.pathList, MapController.MapPolyline.PolylinePattern.ROUTE)
        }
      }
    }
    vm.onEach(PostDispatchState::callInfo) { it?.let { drawCallMarkers(it) } }
    // The reducer resets sideEffect to Uninitialized once it is handled, so the same side effect
    // is not run again.
    vm.onEvent(PostDispatchState::sideEffect, { it.copy(sideEffect = Uninitialized) }, {
      // Errors from the event stream are shown as a toast with their default message.
      toast(it.getDefaultMessage(this, false))
    }) { sideEffect ->
      when (sideEffect) {
        is PostDispatchViewModel.SideEffect.NavigateBack -> {
          showCallCanceled()
        }

        is PostDispatchViewModel.SideEffect.Dismiss -> {
          callCustomerCenter()
        }

        is PostDispatchViewModel.SideEffect.ShowCancelActivity -> {
          callCancelLauncher.launch(CallCancelActivity.newIntent(this, sideEffect.call))
        }

        is PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog -> {
          showHideUserNumberDialog {
            viewModel.phoneCall(sideEffect.phoneNumber)
          }
        }

        is PostDispatchViewModel.SideEffect.PhoneCall -> {
          sideEffect.phoneNumber.let {
            // A null or empty number gives a generic error toast and no dialing.
            if (it.isNullOrEmpty()) {
              toast(StringIds.consign_error_common)
              return@onEvent
            }
            makePhoneCall(it)
          }
        }
      }
    }
    vm.onAsync(PostDispatchState::safeMsg, uniqueOnly("safeMsg")) {
      // The state value destructures into the recipient phone number and the message data.
      val (phoneNumber, safeMsg) = it
      // The app key depends only on the production stage flag.
      val bizAppKey = if (environment.isProductionStage) "YOUR_PRODUCTION_APP_KEY" else "YOUR_DEV_APP_KEY"

      MessageShare.sendCustomMessage(
        this,
        bizAppKey,
        phoneNumber,
        vm.getString(StringIds.consign_safe_start_app),
        mapOf(
          "notice" to vm.getString(StringIds.consign_postdispatch_share_driving_safe_msg_notice),
          "WEB_PATH" to (safeMsg.path ?: "")
        )
      )
    }
  }

  override fun onPause() {
    super.onPause()
    // Both lifecycle hooks pass the current call id, which may be null, to the view model.
    viewModel.onPause(currentCallId)
    PostDispatchTracker.onPause()
  }
  override fun onResume() {
    super.onResume()
    viewModel.onResume(currentCallId)
    PostDispatchTracker.onResume()
  }

  /**
   * Satisfies ContextResources with the activity itself.
   */
  override val context: Context get() = this
}
