/*
 * Pairs a fare type with the text shown for it in a list.
 */
package app.wheel.message

import com.kakao.wheel.domain.model.api.WheelFareType

data class FareTypeListItem(
    val fareType: WheelFareType,
    val text: String,
)
