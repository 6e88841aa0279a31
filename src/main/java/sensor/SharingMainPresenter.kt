package sensor

import com.kakao.rentcar.sharing.presentation.main.SharingMainFragment

/**
 * The car-sharing home's sensor side: the phone's heading, read while the screen is started,
 * turns the current-location label on the map.
 */
class SharingMainPresenter(private val fragment: SharingMainFragment) {
    private val orientationTracker = OrientationTracker(fragment)

    suspend fun initView() {
        orientationTracker.listen().collect { azimuth ->
            fragment.mapViewModel.updateAzimuth(azimuth)
        }
    }
}
