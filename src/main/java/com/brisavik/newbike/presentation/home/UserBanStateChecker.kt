/*
 * True only when HomeState holds a user state of BAN, and false when none is held.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.UserState

object UserBanStateChecker : Function1<HomeState, Boolean> {
    override fun invoke(state: HomeState): Boolean = state.userStateAsync.invoke()?.state == UserState.State.BAN
}
