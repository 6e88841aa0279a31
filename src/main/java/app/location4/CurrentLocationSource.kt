/*
 * Declares suspending lookups for a current or last known coordinate and for turning a coordinate
 * into a Pointable, where any result may be null.
 */
package app.location4

import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable

interface CurrentLocationSource {
    suspend fun getCurrentLocation(): Coordinate?
    suspend fun getLastCurrentLocation(): Coordinate?
    suspend fun getPointableFromCoordinate(coordinate: Coordinate): Pointable?
    suspend fun getPointableCurrentLocation(): Pointable?
}
