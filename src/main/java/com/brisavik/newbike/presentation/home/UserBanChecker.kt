/*
 * Reports whether the held user state is BAN, returning false while no user state is held.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.UserState

object UserBanChecker : Function1<HomeState, Boolean> {
    override fun invoke(state: HomeState): Boolean {
        val userState = state.userStateAsync.invoke()
        return userState?.state == UserState.State.BAN
    }
}
