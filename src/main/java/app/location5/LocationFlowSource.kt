package app.location5

import RB.K_2
import RB.c_2
import RB.l_2
import RB.s_2
import com.kakao.t.library.core.model.Location

/**
 * Non-suspending counterpart; location and flag values are nullable here, unlike the suspending
 * providers.
 */
interface LocationFlowSource {
    fun getLastLocation(): s_2<Location?>

    fun getLocation(): K_2<Location?>

    fun getLocationUpdates(): l_2<Location?>

    fun isAvailable(): K_2<Boolean?>

    fun isMockLocationProvider(): K_2<Boolean?>

    fun resolveAvailability(): c_2
}
