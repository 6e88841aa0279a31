/*
 * Computes the initial bearing from one coordinate to the next with the spherical atan2 formula
 * and returns it in whole degrees.
 */
package app.usecase7

import com.kakao.t.library.core.model.LatLng

internal class BearingCalculator {

    operator fun invoke(current: LatLng, next: LatLng): Int {
        val currentLatInRadian = Math.toRadians(current.lat)
        val nextLatInRadian = Math.toRadians(next.lat)
        val lngDiffInRadian = Math.toRadians(next.lng - current.lng)
        // atan2 returns -π..π, so the result spans -180..180 and is not normalized to 0..360.
        // toInt truncates toward zero, so -45.7 becomes -45.
        return Math.toDegrees(
            Math.atan2(
                Math.sin(lngDiffInRadian) * Math.cos(nextLatInRadian),
                Math.cos(currentLatInRadian) * Math.sin(nextLatInRadian) - Math.sin(currentLatInRadian) * Math.cos(nextLatInRadian) * Math.cos(lngDiffInRadian)
            )
        ).toInt()
    }
}
