/*
 * Loads nearby driver positions and blocked zones around a map point and stores them in the shared
 * GoogleMapState. Each request runs a suspend call through Mavericks execute, and the reducer
 * writes the result into state only on Success. On loading or failure the previous drivers or
 * zones stay in place.
 */
package app.call.drivers

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.google.android.gms.maps.model.LatLng
import com.kakao.splyt.presentation.call.GoogleMapState
import app.driver.usecase.NearbyDriversUseCase
import app.model.Stop
import app.model.toLatLng
import app.model.toPoint
import place.search2.GetPredefinedZones
import app.prefs2.CountrySettings
import app.scene.MapScene
import app.util5.mavericksViewModel

class NearbyDriverViewModel(
    initialState: GoogleMapState,
    private val getDriversUseCase: NearbyDriversUseCase,
    private val getPredefinedZones: GetPredefinedZones,
    private val networkCountryLocalCache: CountrySettings,
) : MavericksViewModel<GoogleMapState>(initialState) {

    /**
     * Search 또는 Panning 상태일 때 주변 기사님들을 불러온다.
     */
    fun requestNearbyDrivers(callScene: MapScene, latLng: LatLng) {
        withState {
            // Search 나 Panning 이 아니면 호출하지 않는다.
            if (callScene !is MapScene.Search && callScene !is MapScene.Panning) return@withState
            suspend {
                getDriversUseCase(latLng.toPoint()).map { it.position.toLatLng() }
            }.execute {
                // Loading and Fail return this, so the last successful driver list stays visible.
                if (it is Success) copy(nearByDrivers = it()) else this
            }
        }
    }

    // 주변의 BLOCKED 존만 불러온다.
    fun requestPredefinedZones(latLng: LatLng, radius: Int, locationType: Stop) {
        suspend {
            getPredefinedZones(
                latLng.latitude,
                latLng.longitude,
                radius,
                networkCountryLocalCache.lastNetworkCountryIso,
                locationType
            )
            .filter { it.type == "BLOCKED" }
        }.execute {
            // Unlike the driver reducer, this always copies, but on Loading or Fail it reuses the
            // current disabledZones.
            copy (disabledZones = if (it is Success) it() else disabledZones)
        }
    }

    companion object : MavericksViewModelFactory<NearbyDriverViewModel, GoogleMapState> {
        override fun create(viewModelContext: ViewModelContext, state: GoogleMapState) = mavericksViewModel {
            // The three get() calls fill the constructor in order: the drivers use case, the zone
            // lookup, then the country settings.
            NearbyDriverViewModel(
                state,
                get(),
                get(),
                get())
        }
    }

}
