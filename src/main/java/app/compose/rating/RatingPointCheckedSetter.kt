/*
 * Writes a checked flag directly onto the given RatingPoint, mutating it in place.
 */
package app.compose.rating

import com.kakao.wheel.domain.model.api.RatingPoint

/**
 * Sets [RatingPoint] checked state.
 */
internal class RatingPointCheckedSetter(private val point: RatingPoint) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) { point.checked = checked }
}
