/*
 * Lets the user pick a point by panning a map under a fixed center pin. The activity builds its
 * view model from two intent extras and binds the layout to it. Once the map is ready, it
 * registers the location observers and camera listeners. Camera moves lift the pin, and camera
 * idle drops it again; if the move came from a gesture, idle also reports the new center to the
 * view model. View model events drive camera moves, a progress dialog, two confirmation dialogs
 * and finishing with RESULT_OK.
 */
package com.kakao.splyt.presentation.picker

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.Point
import app.dialog.ImageSource
import app.dialog.standardDialog
import animation.CenterInterpolator
import databinding.SearchDestinationBinding
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.keyboard.dpToPx
import app.rx.IntentExtras
import app.ui.util.toast
import com.kakao.japantaxi.extension.updateGateMarkerVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.kakao.taxi.R
import viewmodel.PickerViewModel
import com.google.android.gms.maps.model.Marker

class PickerActivity : SplytBaseActivity() {

  /**
   * True only when the current camera move began with a gesture, so camera moves made by the
   * observers are not reported back through centerMoved.
   */
  private var cameraMovingByUser: Boolean = false

  /**
   * The parameters are evaluated when the view model is first created, so the intent extras are
   * read at that point.
   */
  private val viewModel by viewModel<PickerViewModel> {
    parametersOf(
      intent.destination,
      intent.center
    )
  }

  private val binding by lazy {
    SearchDestinationBinding.inflate(layoutInflater, null, true)
  }

  private val progressDialog by lazy {
    progressDialog(this@PickerActivity)
  }

  /**
   * Passed to updateGateMarkerVisibility on every camera idle.
   */
  private var gateMarkers = listOf<Marker>()

  override fun initDataBinding() {
    binding.run {
      lifecycleOwner = this@PickerActivity
      viewModel = this@PickerActivity.viewModel
    }
  }

  override fun initObserver() {
    // Acts only when the flag and the dialog's state disagree, so repeated true or false values do
    // not show or dismiss the dialog twice.
    viewModel.loadingCommand.observe(this) {
      when {
        it && !progressDialog.isShowing -> progressDialog.showSafely()
        !it && progressDialog.isShowing -> progressDialog.dismissSafely()
      }
    }

    viewModel.doneCommand.observe(this) {
      setResult(Activity.RESULT_OK)
      finish()
    }

    // Yes sends the same destination back with changePinOnly; No only closes the dialog.
    viewModel.changeCheckLiveData.observe(this) { destination ->
      standardDialog {
        icon(ImageSource.IconStyle.WarningIcon)
        message(R.string.base_search_pin_changed)
        positiveButton {
          text(R.string.base_yes)
          onClick { viewModel.select(destination, changePinOnly = true) }
        }

        negativeButton {
          text(R.string.base_no)
        }
      }.showSafely()
    }

    // Yes sends the destination back with both force and changePinOnly set to true; No only closes
    // the dialog.
    viewModel.distanceCheckLiveData.observe(this) { destination ->
      standardDialog {
        icon(ImageSource.IconStyle.WarningIcon)
        message(R.string.base_search_far_origin)
        positiveButton {
          text(R.string.base_yes)
          onClick { viewModel.select(destination, force = true, changePinOnly = true) }
        }

        negativeButton {
          text(R.string.base_no)
        }
      }.showSafely()
    }
  }

  override fun initView() {
    setContentView(binding.root)
    // Feeds the status bar's top inset into the compass margin and returns the insets as they
    // came.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

    val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    // Observers and camera listeners are attached only inside this callback, so nothing touches
    // the map before it exists.
    mapFragment.getMapAsync {
      setupMap(it)
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    with(insets.getInsets(WindowInsetsCompat.Type.statusBars())) {
      setCompassTopMargin(top)
    }

    return insets
  }

  private fun setupMap(map: GoogleMap) {
    with(map) {
      isIndoorEnabled = false
      isTrafficEnabled = false
      uiSettings.isCompassEnabled = false
      uiSettings.isIndoorLevelPickerEnabled = false
      // Stops the map from panning during a pinch or rotate, so a zoom keeps the same center.
      uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)
    }

    observeLocations(map)
    setMapListeners(map)
  }

  private fun observeLocations(map: GoogleMap) {
    // A null point shows the common error toast. The first non-null point reveals the pin, drops
    // it from 44dp above its resting place and zooms to level 16. Later points only pan the camera
    // and keep the current zoom.
    viewModel.selectedLocationLiveData.observe(this) { point ->
      point?.run {
        val (latitude, longitude) = this
        with(binding.mapCenterMarker) {
          if (visibility != View.VISIBLE) {
            binding.mapCenterMarker.visibility = View.VISIBLE
            binding.mapCenterMarker.translationY = -this@PickerActivity.dpToPx(44)
              .toFloat()
            binding.mapCenterMarker.animate()
              .setInterpolator(interpolator)
              .translationY(0f)

            // The first zoom waits until the layout has given the map its size.
            binding.root.run {
              // If the layout is already done, the camera moves at once. Otherwise the listener
              // removes itself on the first layout change, so the zoom runs exactly once.
              if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f))
              } else {
                this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                  override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                  ) {
                    v.removeOnLayoutChangeListener(this)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f))
                  }
                })
              }
            }
          } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
          }
        }
      } ?: toast(R.string.base_error_common)
    }

    // Sets the camera on the given point with bearing and tilt reset to 0 and zoom at 16.
    viewModel.currentLocationCommand.observe(this) { (latitude, longitude) ->
      val position = CameraPosition.Builder()
        .target(LatLng(latitude, longitude))
        .bearing(0.0f)
        .tilt(0.0f)
        .zoom(16f)
        .build()
      map.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }
  }

  // Moves the map's own compass below the status bar.
  private fun setCompassTopMargin(topMargin: Int) {
    // The compass is found by its view tag. If the view is missing or its params are not
    // RelativeLayout params, the exception is swallowed and the compass stays where it is.
    try {
      (binding.map.findViewWithTag<View>("GoogleMapCompass").layoutParams as RelativeLayout.LayoutParams)
        .topMargin = topMargin
    } catch (e: Exception) {
      // Do nothing.
    }
  }

  private fun setMapListeners(map: GoogleMap) {
    map.setOnCameraMoveStartedListener(::onCameraMoveStarted)
    map.setOnCameraIdleListener { onCameraIdle(map) }
  }

  private fun onCameraMoveStarted(i: Int) {
    // Lifts the pin by 10dp only when it rests at 0, so a move during the 44dp drop-in does not
    // cut that animation short.
    if (binding.mapCenterMarker.translationY == 0f) {
      binding.mapCenterMarker.animate()
        .setInterpolator(interpolator)
        .translationY(-dpToPx(10).toFloat())
    }

    cameraMovingByUser = (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
  }

  private fun onCameraIdle(map: GoogleMap) {
    binding.mapCenterMarker.animate()
      .setInterpolator(interpolator)
      .translationY(0f)

    // Reports once per gesture, then clears the flag so a later programmatic idle sends nothing.
    if (cameraMovingByUser) {
      viewModel.centerMoved(
        Point(
          map.cameraPosition.target.latitude,
          map.cameraPosition.target.longitude
        )
      )

      cameraMovingByUser = false
    }

    updateGateMarkerVisibility(map, gateMarkers)
  }

  private val interpolator = CenterInterpolator()

  private val Intent.destination by IntentExtras.boolean()

  private val Intent.center by lazy {
    // A missing "center" extra gives an empty array.
    intent.getDoubleArrayExtra("center") ?: doubleArrayOf()
  }

  private companion object
}
