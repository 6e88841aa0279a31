/*
 * Lets the user pick a location by panning a map under a fixed center pin, then returns the chosen
 * coordinate as an activity result. The activity forwards map camera events to the presenter,
 * which resolves the center coordinate into a place or road address and calls back through the
 * view methods here. The map delegate is initialized in bindEvents before its event streams are
 * subscribed. The starting coordinate comes from the launching intent.
 */
package com.kakao.bike.presentation.screen.util.locationfrommap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.kakao.taxi.R
import app.feature.bike.databinding.BikeActivityLocationFromMapBinding
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.bike.model.api.Coord
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.delegate.map.MapDelegate
import com.kakao.t.library.locationsearch.model.Pointable
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

class LocationFromMapActivity : BikeBaseActivity(), LocationFromMapView, KoinScopeComponent {

    private val binding: BikeActivityLocationFromMapBinding by lazy { BikeActivityLocationFromMapBinding.inflate(layoutInflater) }
    override val scope: Scope by activityScope()
    private val mapDelegate: MapDelegate by lazy { MapDelegate() }
    private val presenter: LocationFromMapPresenter by lazy { LocationFromMapPresenter() }

    /**
     * Counts finished camera moves; the submit button reads it to decide whether to return a
     * result or just close.
     */
    private var cameraChangeCount = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        presenter.onAttach(this)
        bindEvents()
    }

    override fun onDestroy() {
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }

    override fun setCameraPositionChanged(coord: Coord) {
        mapDelegate.setCenter(coord, true, 4)
    }

    override fun setCurrentLocation(coord: Coord) {
        mapDelegate.updateCurrentLocation(coord)
    }

    override fun setLocationFromPointable(pointable: Pointable) {
        // Skips the update when the shown name already matches, so repeated settles on the same
        // spot leave the address line untouched.
        if (binding.tvLocationFromMapName.text != pointable.displayName) {
            binding.tvLocationFromMapName.text = pointable.displayName
            when (pointable) {
                is Pointable.Place -> {
                    binding.tvLocationFromMapAddress.text = pointable.address
                    binding.tvLocationFromMapAddress.visible()
                }
                is Pointable.RoadNameAddress -> {
                    // Road-name addresses show only the name, so the second line is hidden; any
                    // other Pointable kind leaves the address line as it was.
                    binding.tvLocationFromMapAddress.gone()
                }
                else -> Unit
            }
        }
    }

    override fun finish(coord: Coord?) {
        // The caller reads the coordinate under EXTRA_LOCATION_FROM_MAP_COORD; the finish() that
        // follows is the Activity's own no-argument method.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOCATION_FROM_MAP_COORD, coord))
        finish()
    }

    private fun bindEvents() {
        mapDelegate.initialize(binding.mapLocationFromMap)
        mapDelegate.setCompassVisible()

        // Each settled move bumps the counter, asks the presenter to resolve the new center and
        // switches the pin back to its resting drawable.
        mapDelegate.cameraPositionChanged().subscribe { (_, coord) ->
                cameraChangeCount++
                presenter.setLocationFromCenterCoord(coord)
                binding.markerLocationFromMapCenter.background =
                    ContextCompat.getDrawable(this@LocationFromMapActivity, R.drawable.im_pin_start_on)
        }.bind()

        // Swaps the pin to its moving drawable while the camera is in motion.
        mapDelegate.cameraPositionChangedStart().subscribe {
                binding.markerLocationFromMapCenter.background =
                    ContextCompat.getDrawable(this@LocationFromMapActivity, R.drawable.im_pin_start_move)
        }.bind()

        mapDelegate.initialized().subscribe {
                presenter.setCurrentLocation()

                // Requires EXTRA_INIT_COORD in the intent, as newIntent sets it; the camera is
                // centered there once the map is ready.
                val initCoord = intent.getParcelableExtra<Coord>(EXTRA_INIT_COORD) as Coord
                mapDelegate.setCenter(initCoord)
        }.bind()

        binding.btnLocationFromMapSubmit.clicks().throttleSec(500L).subscribe {
            // Return the picked location only after the camera has moved at least twice; otherwise just close
            if (cameraChangeCount >= 2) {
                presenter.finishedWithReturnPointable()
            } else {
                finish()
            }
        }
        // Jumps back to the device location: the presenter refreshes the current-location marker,
        // then moves the camera there.
        binding.btnLocationFromMap.clicks().throttleSec(500L).subscribe {
            presenter.setCurrentLocation()
            presenter.setCameraPostionChangedCurrentLocation()
        }

        // Resolves the starting coordinate right away, so a name appears before the user moves the
        // map.
        presenter.setLocationFromCenterCoord(intent.getParcelableExtra<Coord>(EXTRA_INIT_COORD) as Coord)
    }

    companion object {

        const val EXTRA_INIT_COORD = "extra_init_coord"
        const val EXTRA_LOCATION_FROM_MAP_COORD = "extra_location_from_map_coord"

        /**
         * Builds the launch intent carrying the starting coordinate that bindEvents reads.
         */
        fun newIntent(context: Context, initCoord: Coord) =
            Intent(context, LocationFromMapActivity::class.java)
                .putExtra(EXTRA_INIT_COORD, initCoord)
    }
}
