/*
 * Holds the screen state for the home "my info" screen: the list scroll offset, several
 * asynchronously loaded values, the user profile and a notification count.
 */
package com.kakao.t.presentation.home.info

import app.badge.CurrentBadgeTheme
import app.biz2.ZenriRa
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import user.model.User

/**
 * Each Async field stays Uninitialized until its load starts, and userProfile stays null until a
 * user is set, so the UI can tell "not loaded yet" apart from a loaded false or empty value.
 */
data class MyInfoState(
    val listViewVerticalScrollOffset: Int = 0,
    val currentTheme: Async<CurrentBadgeTheme> = Uninitialized,
    val isAvailableNewBadge: Async<Boolean> = Uninitialized,
    val zenriRaStatusAsync: Async<ZenriRa.ProfileStatus> = Uninitialized,
    val isFamilyShareNeverOpened: Async<Boolean> = Uninitialized,
    val isMembersNeverOpened: Async<Boolean> = Uninitialized,
    val userProfile: User? = null,
    val nowHereNotificationCount: Int = 0
) : MavericksState
