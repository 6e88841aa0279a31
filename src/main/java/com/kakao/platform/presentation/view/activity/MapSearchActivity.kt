/*
 * Lets the user pick a location for a search target by panning a map under a fixed center marker,
 * then submit it or confirm a far origin. onCreate sets up the controls, the map and the view
 * model observers in that order. User camera moves are debounced and sent to the view model, whose
 * suggestion fills the name and address labels; its done event closes the screen with the result.
 * The programmaticMove flag marks camera moves the app starts itself so they are not sent back,
 * and userCenterChanged makes submit ask for confirmation. Location updates are re-subscribed on
 * each resume.
 */
package com.kakao.platform.presentation.view.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.platform.search.map.MapDelegate
import app.platform.search.presentation.viewmodel.SearchViewModel
import base.ui.BaseActivity
import base.ui.widget.MarkerImageMaker
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import app.databinding2.MapSearchBinding
import app.ui.util.toast
import app.koin.KoinHost
import app.dialog.systemAlertDialog
import app.location5.LocationFlowSource
import app.map.marker.getReturnAddressMarkerView
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.activity.viewModels
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.core.model.Guide
import app.screen.ScreenNavigator
import place.SearchRequest
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.koin.core.component.inject
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class MapSearchActivity : BaseActivity(), KoinHost {

  private val bindingLazy = lazy { MapSearchBinding.inflate(layoutInflater) }

  private val binding by bindingLazy

  /**
   * The cast throws if the "request" extra is missing or is not a SearchRequest; the controls, map
   * setup and view model all read it.
   */
  private val requestLazy = lazy { intent.getSerializableExtra("request") as SearchRequest }

  private val request by requestLazy

  private val viewModel: SearchViewModel by viewModels {
    // The view model is built from the request plus two dependencies resolved through Koin.
    viewModelFactory { initializer { SearchViewModel(request, get(), get()) } }
  }

  private val mainSchedulerLazy = lazy { AndroidSchedulers.mainThread() }

  private val mainScheduler by mainSchedulerLazy

  private val locationProviderLazy = inject<LocationFlowSource>()

  private val locationProvider by locationProviderLazy

  private val mapDelegateLazy = lazy { MapDelegate(this) }

  private val mapDelegate by mapDelegateLazy

  private val navigatorLazy = inject<ScreenNavigator> {
    parametersOf(this)
  }

  private val navigator by navigatorLazy

  private val markerImageMakerLazy = lazy { MarkerImageMaker(this) }

  private val markerImageMaker by markerImageMakerLazy

  /**
   * Set just before an app-driven setCenter; the camera filter in setupMap drops the next camera
   * event and clears it.
   */
  private var programmaticMove = false

  /**
   * Becomes true once the camera changes after the first unfiltered event; submit then asks for
   * confirmation.
   */
  private var userCenterChanged = false

  /**
   * The center marker, kept so it can be marked activated while the camera moves.
   */
  private var markerView: View? = null

  /**
   * Held so a new subscription on resume can dispose the previous one.
   */
  private var locationSubscription: Disposable? = null

  private fun initObserver() {
    viewModel.run {
      networkExceptionEvent.observe(this@MapSearchActivity, {
        toast(R.string.base_network_exception_common)
      })
      doneMapSearchEvent.observe(this@MapSearchActivity, {
        navigator.closeWithResult(it)
      })
      suggestion.observe(this@MapSearchActivity, {
        binding.name.text = it.title
        binding.address.text = it.subtitle
        binding.address.isVisible = !it.subtitle.isNullOrBlank()
        // With snapToGate, a gate guide recenters the map on the gate. The inequality check skips
        // the move when the suggestion is already there, and the flag stops the resulting camera
        // event from starting another lookup.
        if (request.snapToGate) (it.guide as? Guide.Gate)?.let { gate ->
          if (it.location != gate.location) { // avoid unnecessary programmatic move
            programmaticMove = true
            mapDelegate.setCenter(gate.location, animated = true)
          }
        }
      })
      // Yes forwards the confirmation to the view model; No only dismisses the dialog.
      confirmFarOriginEvent.observe(this@MapSearchActivity, {
        systemAlertDialog {
          message(R.string.base_search_far_origin)
          positiveButton {
            text(R.string.base_yes)
            onClick { this@run.onConfirmedFarOrigin() }
          }
          negativeButton {
            text(R.string.base_no)
          }
        }.show()
      })
    }
  }

  private fun targetLabel(target: LocationTarget) = getString(when (target) {
    LocationTarget.ORIGIN -> R.string.base_search_set_origin
    LocationTarget.DESTINATION -> R.string.base_search_set_destination
    LocationTarget.STOP -> R.string.base_search_set_stop_point
    LocationTarget.FAVORITE -> R.string.base_general_set
    LocationTarget.RETURN_ADDRESS -> R.string.base_search_set_return_address
  })

  private fun targetMarkerView(target: LocationTarget) = when (target) {
    LocationTarget.ORIGIN -> markerImageMaker.getStartMarkerView()
    LocationTarget.DESTINATION -> markerImageMaker.getFinishMarkerView()
    LocationTarget.STOP -> markerImageMaker.getStopMarkerView()
    LocationTarget.FAVORITE -> markerImageMaker.getFavoriteMarkerView()
    LocationTarget.RETURN_ADDRESS -> getReturnAddressMarkerView(this)
  }

  private fun setupMap() {
    mapDelegate.initialize { view ->
      binding.mapContainer.addView(view, 0)
    }
    // Shows the history entry's text at once, before the map is ready.
    if (request.searchHistory != null) {
      binding.name.text = request.searchHistory?.title
      binding.address.text = request.searchHistory?.subtitle
      binding.address.isVisible = request.searchHistory?.subtitle != null
    }
    // Camera moves must wait until the map reports it is initialized. The history center is
    // flagged as programmatic, while centerSet moves are not, so their camera events still reach
    // the view model.
    lifecycleScope.launch {
      mapDelegate.initialized().await()
      val searchHistory = request.searchHistory
      if (searchHistory != null) {
        programmaticMove = true
        mapDelegate.setCenter(
          location = searchHistory.location,
          zoomLevel = 3
        )
      }
      viewModel.centerSet.observe(this@MapSearchActivity) { location ->
        mapDelegate.setCenter(
            location = location,
            zoomLevel = 3
        )
      }
      // Fades out the loading overlay once the map can be used.
      TransitionManager.beginDelayedTransition(binding.activityRoot)
      binding.mapLoading.isGone = true
    }
    // Camera moves started by the app itself are skipped once
    val movedSubscription = mapDelegate.cameraPositionChanged()
      .filter {
        // Example: setCenter sets the flag, the next camera event is dropped and the flag is
        // reset, and the following user drag passes.
        if (programmaticMove) {
          programmaticMove = false
          false
        } else true
      }
      .map { (location, zoomLevel) -> location to zoomLevel }
      .share()
    // Only the last position after 300 ms without movement reaches the view model, so a drag with
    // many events causes one lookup.
    val centerMovedDebounced = movedSubscription
      .debounce(300, TimeUnit.MILLISECONDS)
      .subscribe { (location, zoomLevel) ->
        viewModel.onCameraPositionChanged(location, zoomLevel)
      }
    centerMovedDebounced.bind()
    val centerMovedFlag = movedSubscription
      .skip(1)
      .subscribe {
        userCenterChanged = true
      }
    centerMovedFlag.bind()
    val movingSubscription = mapDelegate.cameraMovingChanged()
      .observeOn(mainScheduler)
      .subscribe {
        markerView?.isActivated = it
      }
    movingSubscription.bind()
    // The compass shows while the map is rotated or tilted; distinctUntilChanged avoids repeated
    // calls for the same pair.
    val angleSubscription = mapDelegate.cameraAngleChanged()
      .distinctUntilChanged()
      .observeOn(mainScheduler)
      .subscribe { (angle, tilt) ->
        mapDelegate.setShowCompass(angle != .0 || tilt != .0)
      }
    angleSubscription.bind()
  }

  private fun setupControls(target: LocationTarget) {
    val marker = targetMarkerView(target)
    markerView = marker
    binding.mapContainer.addView(marker, FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      Gravity.CENTER
    ))
    binding.submit.apply {
      text = targetLabel(target)
      val submitSubscription = clicks()
        .subscribe {
          // Moving the pin by hand triggers a confirmation before submitting.
          if (userCenterChanged) {
            systemAlertDialog {
              message(R.string.base_search_pin_changed)
              positiveButton {
                text(R.string.base_yes)
                onClick { viewModel.onClickSubmit() }
              }
              negativeButton {
                text(R.string.base_no)
              }
            }.show()
          } else {
            viewModel.onClickSubmit()
          }
        }
      submitSubscription.bind()
    }
    val currentLocationSubscription = binding.currentLocation.clicks()
      .subscribe {
        viewModel.onCenterCurrentLocation()
      }
    currentLocationSubscription.bind()
  }

  private fun observeLocationUpdates() {
    locationSubscription?.dispose()
    // The subscription is tied to the root view's lifecycle and also bound to the activity, and it
    // is kept for disposal on the next resume.
    val subscription = locationProvider.locationUpdates
      .bindToLifecycle(binding.root)
      .observeOn(mainScheduler)
      .subscribe { location ->
        mapDelegate.updateCurrentLocation(location)
      }
    locationSubscription = subscription
    subscription.bind()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The content must be set before the marker and map views are added to mapContainer.
    setContentView(binding.root)
    setupControls(request.target)
    setupMap()
    initObserver()
  }

  override fun onResume() {
    super.onResume()
    // Subscribed on every resume; the previous subscription is disposed first so updates do not
    // stack.
    observeLocationUpdates()
  }
}
