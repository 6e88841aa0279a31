/*
 * Accepts a CarModelSearchHistory entry and ignores it, so calling it has no effect.
 */
package home

import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

private object CarModelSearchHistoryIgnorer : (CarModelSearchHistory) -> Unit {
    override fun invoke(searchHistory: CarModelSearchHistory) = Unit
}
