/*
 * Models loyalty screen events: either a message to show, or nothing.
 */
package com.kakao.t.presentation.home.info.loyalty

sealed class LoyaltyEvent {
    data class ShowMessageEvent(val message: String) : LoyaltyEvent()
    object NoEvent : LoyaltyEvent()
}
