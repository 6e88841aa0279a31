/*
 * Shows a ride in progress on a map, with origin and destination pins and a taxi pin that follows
 * the driver's reported position. onCreate takes the TaxiCall from saved state or the launching
 * intent, starts the map asynchronously and fetches the driver location once. It then re-fetches
 * every five seconds while the screen is resumed, and closes the screen when a call event reports
 * a status other than DRIVING. The map and the location fetch can finish in either order, so both
 * paths end in updateTaxiMarker, which reads the shared kakaoMap and taxiMapPoint fields.
 */
package com.kakao.taxi.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.animation2.TaxiMarkerFactory
import app.kakaomap2.addInfoWindowCompat
import app.kakaomap2.startAndAwait
import reservation.mapPoint
import app.rx.throttleSec
import app.taxi.TaxiClient
import app.taxi.binding.RidingRouteBinding
import app.taxi.tiara.EventBus
import app.taxi.tiara.createMapInfoWindowOptions
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.coroutines.rx2.asFlow
import io.reactivex.Observable
import push.CallEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

class RidingRouteActivity : TaxiBaseActivity() {

  companion object {
    const val KEY_CALL = "call"

    /**
     * The call is stored under KEY_CALL, the same key onCreate reads back.
     */
    fun newIntent(context: Context, call: TaxiCall): Intent = Intent(context, RidingRouteActivity::class.java)
        .putExtra(KEY_CALL, call)
  }

  internal var taxiCall: TaxiCall? = null
  private var kakaoMap: KakaoMap? = null

  private var originInfoWindow: InfoWindow? = null
  private var destinationInfoWindow: InfoWindow? = null
  private var taxiInfoWindow: InfoWindow? = null
  /**
   * Latest driver position; fetchDriverLocation writes it and updateTaxiMarker reads it, so a fix
   * that arrives before the map is ready is kept until the map can draw it.
   */
  internal var taxiMapPoint: LatLng? = null

  private var _binding: RidingRouteBinding? = null
  /**
   * Throws if read before onCreate inflates the layout.
   */
  private val binding: RidingRouteBinding
    get() = requireNotNull(_binding)

  private val refreshIntervalSeconds: Long = 5

  /**
   * Does nothing until the call, its destination point and the map are all available;
   * setUpMapAndClicks calls it only after the map has started.
   */
  private fun addDestinationMarker() {
    val call = taxiCall ?: return
    val destination = call.destination.mapPoint ?: return
    val map = kakaoMap ?: return
    destinationInfoWindow = run {
      val markerImage = TaxiMarkerFactory(this@RidingRouteActivity).getDaDestinationPinImage()
      map.addInfoWindowCompat(createMapInfoWindowOptions(destination, markerImage))
    }
    destinationInfoWindow?.show()
  }

  private fun addOriginMarker() {
    val call = taxiCall ?: return
    val origin = call.origin.mapPoint ?: return
    val map = kakaoMap ?: return
    originInfoWindow = run {
      val markerImage = TaxiMarkerFactory(this@RidingRouteActivity).getDaOriginPinImage()
      map.addInfoWindowCompat(createMapInfoWindowOptions(origin, markerImage))
    }
    originInfoWindow?.show()
  }

  private fun fetchDriverLocation(call: TaxiCall?) {
    // A call with no taxi assigned has no driver position to show.
    if (call?.taxi == null) return
    lifecycleScope.launch {
      // cancellation is passed on, any other failure is ignored
      val driverLocation = try {
        TaxiClient.taxi.getTaxiLocation(call.driver?.id.orEmpty())
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        return@launch
      }
      // Drops the result if the activity is no longer at least CREATED, for example once
      // destroyed.
      if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@launch

      this@RidingRouteActivity.taxiMapPoint = driverLocation.mapPoint
      updateTaxiMarker()
    }
  }

  private fun setUpMapAndClicks() {
    // map
    lifecycleScope.launch {
      // Suspends until the map view is ready; every marker step below needs this map.
      val map = binding.mapview.startAndAwait(EmptyMapLifeCycleCallback())
      kakaoMap = map
      map.apply {
        setVisible(true)
        setGestureEnable(GestureType.Rotate, true)
        setGestureEnable(GestureType.Pan, true)
        setGestureEnable(GestureType.Tilt, true)
        addOriginMarker()
        addDestinationMarker()
        // Draws a taxi position that was fetched before the map became ready.
        updateTaxiMarker()
        fitCameraToMarkers()
      }
    }

    // clicks
    binding.taxiLocationImageview
        .clicks()
        .throttleSec(500L)
        .subscribe {
          // When checkDoubleTab returns true the click is dropped; otherwise the camera is refit.
          when {
            checkDoubleTab() -> return@subscribe
            else -> fitCameraToMarkers()
          }
        }
  }

  private fun fitCameraToMarkers() {
    // Fitting needs both pins; until both exist the camera is left as it is.
    if (originInfoWindow == null || destinationInfoWindow == null) return
    with(kakaoMap ?: return) {
      // Clears tilt and rotation first, so the fit is computed on a flat, north-up view.
      moveCamera(CameraUpdateFactory.tiltTo(0.0))
      moveCamera(CameraUpdateFactory.rotateTo(0.0))
      moveCamera(
        CameraUpdateFactory.fitMapPoints(
          listOf(originInfoWindow?.position, destinationInfoWindow?.position).toTypedArray(),
          200))
    }
  }

  internal fun updateTaxiMarker() {
    val taxiMapPoint = taxiMapPoint ?: return
    val markerImage = TaxiMarkerFactory(this@RidingRouteActivity).getTaxiRoutingMarkerImage()
    // The first position creates the taxi pin, and later positions only move it.
    when (val window = taxiInfoWindow) {
      null -> run {
        // If the map is not ready this stays null, so the next call tries to create the pin again.
        taxiInfoWindow = kakaoMap?.addInfoWindowCompat(createMapInfoWindowOptions(taxiMapPoint, markerImage))
        taxiInfoWindow?.show()
      }
      else -> window.moveTo(taxiMapPoint)
    }
  }

  @SuppressLint("CheckResult")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    _binding = RidingRouteBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // check TaxiCall
    when (val call = savedInstanceState?.getParcelable<TaxiCall>(KEY_CALL)
        ?: intent.getParcelableExtra<TaxiCall>(KEY_CALL)) {
      null -> finish()
      else -> run {
        taxiCall = call
        setUpMapAndClicks()
        fetchDriverLocation(taxiCall)
        // collect CallEvent
        lifecycleScope.launch {
          lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            EventBus.listen(CallEvent::class.java).asFlow().collect { callEvent ->
              withContext(Dispatchers.Main) {
                // Only the status is checked, so any CallEvent that is not DRIVING closes this
                // screen, whichever call it carries.
                when (callEvent.call.status == TaxiCall.Status.DRIVING) {
                  true -> run {
                    // DO NOTHING
                  }
                  else -> finish()
                }
              }
            }
          }
        }
        // interval refresh
        lifecycleScope.launch {
          lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The first tick comes after five seconds. Leaving RESUMED cancels the collection, and
            // resuming starts a new interval.
            Observable.interval(refreshIntervalSeconds, refreshIntervalSeconds, TimeUnit.SECONDS)
                .asFlow()
                .collect {
                  fetchDriverLocation(taxiCall)
                }
          }
        }
      }
    }
  }
}
