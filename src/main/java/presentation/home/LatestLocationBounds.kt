/*
 * Groups a center location with top-left and bottom-right corner locations that together describe
 * a rectangular area.
 */
package presentation.home

import com.brisavik.newbike.domain.model.Location

data class LatestLocationBounds(
    val center: Location,
    val topLeft: Location,
    val bottomRight: Location
) {
    // 문자열 표현은 LatestLocation 이름을 사용
    override fun toString(): String {
        // Fields print in declaration order.
        return "LatestLocation(" +
                "center=$center, " +
                "topLeft=$topLeft, " +
                "bottomRight=$bottomRight)"
    }
}
