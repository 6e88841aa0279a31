/*
 * Single shared handler that takes a search history entry and ignores it.
 */
package home

import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

internal data object IgnoredHistoryClick : (CarModelSearchHistory) -> Unit {
    override fun invoke(it: CarModelSearchHistory) {}
}
