/*
 * Single shared handler that receives a search history entry and ignores it.
 */
package home

import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

internal data object EmptyHistoryClick : (CarModelSearchHistory) -> Unit {
    override fun invoke(it: CarModelSearchHistory) {}
}
