/*
 * Maps a HomeState to its car model search histories, giving null whenever homeAsync currently
 * yields no home value.
 */
package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.Home

object CarModelSearchHistoriesSelector : Function1<HomeState, List<Home.CarModelSearchHistory>?> {
    override fun invoke(state: HomeState): List<Home.CarModelSearchHistory>? {
        val home = state.homeAsync.invoke()
        return home?.carModelSearchHistories
    }
}
