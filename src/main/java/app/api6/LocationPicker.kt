/*
 * Declares location services that turn the current position, a coordinate, a place id or a
 * favourite-place code into a Pointable and report the result through success and failure
 * callbacks. It also exposes recommended search categories and device location checks. bind
 * attaches an Activity and returns a LocationPicker, so calls can be chained after it.
 */
package app.api6

import android.app.Activity
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable

interface LocationPicker {
    fun getPointableFromCurrentLocation(
        option: Option,
        byUser: Boolean = false,
        onSuccess: (Pointable) -> Unit,
        onFailure: () -> Unit = {}
    )

    @Deprecated("LocationExtraRepository.getByLocation() + SearchHistoryRepository.add() 로 직접 구현할 것")
    fun getPointableFromCoordinate(
        coordinate: Coordinate,
        name: String? = null,
        addHistory: Boolean = true,
        onSuccess: (Pointable) -> Unit,
        onFailure: () -> Unit,
        option: Option
    )

    @Deprecated("LocationExtraRepository.getPlace() + SearchHistoryRepository.add() 로 직접 구현할 것")
    fun getPointableFromPlaceId(
        placeId: String,
        option: Option,
        onSuccess: (Pointable) -> Unit,
        onFailure: () -> Unit
    )

    /**
     * Unlike the other lookups, the failure callback here receives the Throwable.
     */
    fun getPointableFromFavoritePlace(
        code: String,
        option: Option,
        onSuccess: (Pointable) -> Unit,
        onFailure: (Throwable) -> Unit
    )

    val nextRecommandCategory: SearchCategory

    fun getRecommandCategoryTextId(category: SearchCategory): Int

    /**
     * Unlike the one-shot coordinate getters, this takes no failure callback.
     */
    fun getCoordinatesContinuously(callback: (Coordinate) -> Unit)

    fun checkLocationServiceAvailable(
        onSuccess: (isAvailable: Boolean) -> Unit,
        onFailure: (error: Throwable) -> Unit
    )

    fun getLastCoordinate(
        success: (Coordinate) -> Unit,
        failed: () -> Unit = {}
    )

    fun getCurrentCoordinate(
        success: (Coordinate) -> Unit,
        failed: () -> Unit = {}
    )

    fun isUsingMockLocationProvider(callback: (Boolean) -> Unit, onFailure: (Throwable) -> Unit)

    fun bind(activity: Activity): LocationPicker

    /**
     * Every lookup needs a product code and target; all other switches default to false and
     * message defaults to null.
     */
    data class Option(
        val productCode: String,
        val target: Pointable.Target,
        val enableCurrentLocation: Boolean = false,
        val enableMapLocation: Boolean = false,
        val excludeDirectInputFromResult: Boolean = false,
        val snapToGate: Boolean = false,
        val message: String? = null
    )
}
