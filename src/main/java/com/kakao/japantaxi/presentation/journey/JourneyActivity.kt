/*
 * Shows a taxi journey on a Google map and fills in its fare panel. When the view model reports
 * pickup and drop-off places, the screen draws two labelled markers and frames the camera on them.
 * When the journey result arrives, it writes the fare and call-fee text, draws the route line,
 * redraws the markers with an arrival time and animates the camera over the whole route. The map
 * is reached only through getMapAsync, so each map step runs once the map is ready. The markers
 * set is shared by drawMarkers and onDestroy, and a global layout listener keeps the map's bottom
 * padding matched to the fare panel.
 */
package com.kakao.japantaxi.presentation.journey

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import base.ui.BaseActivity
import base.ui.widget.MarkerImageMaker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.kakao.taxi.R
import com.kakao.japantaxi.databinding.JourneyBinding
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Journey
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.scaleMarkerBitmap
import com.kakao.japantaxi.extension.toLatLng
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.plugin.PluginEvent
import com.kakao.japantaxi.plugin.PluginEventsAlt
import com.kakao.japantaxi.presentation.charge.ChargeFragment
import app.ui.util.format
import app.ui.util.formatDurationWithUnit
import app.rx.dialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import java.text.NumberFormat
import kotlin.ranges.LongRange

class JourneyActivity : BaseActivity(), ActivityPlugin {

    private val viewModel : JourneyViewModel by viewModel()
    private val plugin : AnalyticsSender by inject()
    /**
     * The first access inflates the layout and makes it the content view, so onCreate must touch
     * binding before anything looks up views or fragments.
     */
    private val binding: JourneyBinding by lazy { DataBindingUtil.setContentView(this, R.layout.japantaxi_activity_journey) }

    /**
     * Lazy so the lookup runs after binding has set the content view; the cast expects the map
     * fragment in the layout to be a SupportMapFragment.
     */
    private val mapFragment: SupportMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }

    /**
     * Markers added by drawMarkers; each redraw and onDestroy remove them from the map.
     */
    private val markers = mutableSetOf<Marker>()

    /**
     * Called once from onCreate; it registers every observer and listener that the screen uses.
     */
    private fun observeViewModel() {
        mapFragment.getMapAsync {
            it.isIndoorEnabled = false
            it.isTrafficEnabled = false
            it.uiSettings.isIndoorLevelPickerEnabled = false
            // Turns off scrolling while a rotate or zoom gesture is in progress, so pinching or
            // rotating does not also pan the map.
            it.uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)
        }

        // The emitted value is destructured into the pickup and drop-off places.
        viewModel.placesLoaded.observe(this@JourneyActivity) { (pickup: Place, dropOff: Place) ->
            mapFragment.getMapAsync { googleMap ->
                drawMarkers(googleMap, pickup.point, pickup.name, dropOff.point, dropOff.name)
                // A newLatLngBounds update with padding needs the map to have a size, so it is
                // applied at once only if layout is complete. The padding is 10% of the root
                // width, e.g. a 1080 px wide root gives 108 px.
                if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            LatLngBounds.Builder()
                                .include(pickup.point.toLatLng())
                                .include(dropOff.point.toLatLng()).build(),
                            (binding.root.width * 0.1f).toInt())
                    )
                } else {
                    // Otherwise the camera fit waits for the next layout pass, when the width is
                    // known.
                    binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            left1: Int,
                            top1: Int,
                            right1: Int,
                            bottom1: Int
                        ) {
                            // Removed first so later layout changes do not re-fit the camera over
                            // the user's panning.
                            view.removeOnLayoutChangeListener(this)
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    LatLngBounds.Builder()
                                        .include(pickup.point.toLatLng())
                                        .include(dropOff.point.toLatLng()).build(),
                                    (binding.root.width * 0.1f).toInt())
                            )
                        }
                    })
                }
            }
        }

        // A successful result fills the whole panel and map; a failure only replaces the fare text
        // with an error message.
        viewModel.journeyLoaded.observeResult(this@JourneyActivity) {
            success { journey ->
                showJourney(journey)
            }
            error {
                this@JourneyActivity.requireViewById<TextView>(R.id.estimated_fare_range).setText(R.string.japantaxi_failed_to_load_estimated_fare)
            }
        }

        // Each emission opens the roaming-charge sheet and reports it through both analytics event
        // sets.
        viewModel.showRoamingCharge.observe(this@JourneyActivity) {
            ChargeFragment.newInstance().show(supportFragmentManager, null)
            plugin.send(PluginEvent.RoamingChargeShown)
            plugin.send(PluginEventsAlt.RoamingChargeShown)
        }

        // Runs on every layout pass and is never removed. The padding is the distance from the top
        // of the fare panel to the bottom of the root, e.g. root 2000 px and panel top 1500 px
        // gives 500 px, so camera fitting keeps the route above the panel.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = binding.root.height - binding.estimatedBackground.top
                mapFragment.getMapAsync {
                    it.setPadding(0, 0, 0, height)
                }
            }
        })

        // Tapping the info icon opens a simple message dialog with a single confirm button.
        requireViewById<ImageView>(R.id.call_fee_guide).setOnClickListener {
            dialog {
                message(R.string.japantaxi_call_fee_guide)
                positive(R.string.base_confirm)
            }
        }
    }

    /**
     * Builds the fare text from only the first and last values of the range. For example, a
     * prepended sign "$" with range 1200..1500 gives "$1,200 ~ 1,500", and 800..800 gives "$800".
     * The grouping separator follows the default locale. When withSign is false the sign is left
     * out entirely.
     */
    private fun formatFare(currency: Currency, range: LongRange, withSign: Boolean = true) =
        NumberFormat.getNumberInstance().apply {
            isGroupingUsed = true
            minimumFractionDigits = 0
            // The number of fraction digits follows the currency's decimal position.
            maximumFractionDigits = currency.decimalPointPos
        }.let { format ->
            StringBuilder().apply {
                if (withSign && currency.isPrepend) {
                    append(currency.currencySign)
                }

                if (range.first != range.last) {
                    append(format.format(range.first))
                    append(" ~ ")
                    append(format.format(range.last))
                } else {
                    append(format.format(range.last))
                }

                if (withSign && !currency.isPrepend) {
                    append(currency.currencySign)
                }
            }
        }.toString()

    /**
     * Replaces the current pickup/drop-off pair: a black pickup marker and a red drop-off marker,
     * each with a two-line label. The !! asserts that addMarker returned a marker.
     */
    private fun drawMarkers(googleMap: GoogleMap, pickupPoint: Point, pickupName: String, dropOffPoint: Point, dropOffName: String, eta: Long = -1) {
        markers.forEach { it.remove() }
        MarkerImageMaker(this@JourneyActivity).let { markerImageMaker ->
            markers.add(
                googleMap.addMarker(
                    MarkerOptions()
                        .position(pickupPoint.toLatLng())
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                markerImageMaker.getDoubleMarkerImage(
                                    getString(R.string.japantaxi_pickup),
                                    pickupName,
                                    MarkerImageMaker.MarkerColor.BLACK
                                ).scaleMarkerBitmap(this@JourneyActivity)
                            )
                        )
                )!!
            )
            // The drop-off label shows the formatted eta when eta is 0 or more. The default of -1
            // shows the plain drop-off text instead.
            markers.add(
                googleMap.addMarker(
                    MarkerOptions()
                        .position(dropOffPoint.toLatLng())
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                markerImageMaker.getDoubleMarkerImage(
                                    if (eta >= 0) eta.formatDurationWithUnit(this@JourneyActivity) else getString(R.string.japantaxi_dropoff),
                                    dropOffName,
                                    MarkerImageMaker.MarkerColor.RED
                                ).scaleMarkerBitmap(this@JourneyActivity)
                            )
                        )
                )!!
            )
        }
    }

    /**
     * Called on a successful journey result.
     */
    fun showJourney(journey: Journey) {
        val sign = journey.currency.currencySign
        // The sign is omitted here because estimatedFareCurrency shows it as a separate view.
        binding.estimatedFareRange.text = formatFare(journey.currency, journey.journeyFare, false)

        with(binding.estimatedFareCurrency) {
            // Attaches the currency view to one side of the fare text. With a prepended sign, its
            // end links to the fare's start, placing it on the left. Otherwise, its start links to
            // the fare's end, placing it on the right. The unused side is cleared so the two
            // constraints never conflict.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = if (!journey.currency.isPrepend) R.id.estimated_fare_range else ConstraintLayout.LayoutParams.UNSET
                endToStart = if (journey.currency.isPrepend) R.id.estimated_fare_range else ConstraintLayout.LayoutParams.UNSET
            }
        }
        binding.estimatedFareCurrency.text = sign

        // 0..0 shows the exempted text. A positive single value such as 300..300 uses the maximum
        // call-fee template. Anything else, such as 0..500 giving "0 ~ 500", uses the general
        // template.
        val fare = journey.callFare
        requireViewById<TextView>(R.id.call_fee).apply {
            text = when {
                fare.first == 0L && fare.last == 0L -> getString(R.string.japantaxi_call_fee_exempted)
                fare.first > 0L && fare.last > 0L && fare.first == fare.last -> {
                    format(R.string.japantaxi_max_call_fee, this@JourneyActivity, "call_fee" to formatFare(journey.currency, fare))
                }
                else -> format(R.string.japantaxi_call_fee, this@JourneyActivity, "call_fee" to formatFare(journey.currency, fare))
            }

            // The row is hidden when the chosen text resolves to empty.
            visibility = if (text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        requireViewById<ImageView>(R.id.call_fee_guide).apply {
            // The guide icon follows the call-fee row, so it is shown only when there is a fee
            // text to explain.
            visibility = if (this@JourneyActivity.requireViewById<TextView>(R.id.call_fee).text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync {
            // polyline
            it.addPolyline(
                PolylineOptions().addAll(journey.path.map { point -> point.toLatLng() })
                    .color(ContextCompat.getColor(this@JourneyActivity, R.color.p2))
                    .width(20.toFloat())
                    .startCap(RoundCap())
                    .endCap(RoundCap())
            )

            // markers
            with(journey) {
                // Markers are placed at the route's first and last points rather than the loaded
                // places. The path must be non-empty, because first() and last() throw on an empty
                // list.
                drawMarkers(it, path.first(), pickupName, path.last(), dropOffName, journeyEta)
            }

            // fit camera
            it.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder()
                        .let {
                            // Every route point is added so the animated camera frames the whole
                            // route, not just its two ends.
                            journey.path.map { point -> point.toLatLng() }.forEach { latLng ->
                                it.include(latLng)
                            }
                            // The same builder is returned from let so build() can be called on
                            // it.
                            it
                        }.build(),
                    (binding.root.width * 0.1f).toInt())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets data-bound LiveData values in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.vm = viewModel

        // Runs after the binding has been set up, because the observers use binding.root and views
        // from the layout.
        observeViewModel()
    }

    override fun onDestroy() {
        // The markers are removed from the map and the set is emptied before the activity is torn
        // down.
        markers.forEach { it.remove() }
        markers.clear()
        super.onDestroy()
    }
}
