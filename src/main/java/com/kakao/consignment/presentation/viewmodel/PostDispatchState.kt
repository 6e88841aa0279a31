/*
 * Immutable Mavericks state for the screen shown after a consignment call is dispatched, grouping
 * the call and its property, the map's camera, route and driver position, the chat messages and
 * safe-message data, and two alert flags. Loaded or requested values are held as Async so each
 * carries its own loading, success or failure status, while values that are simply present or
 * absent are nullable.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignProperty
import com.kakao.consignment.domain.model.api.DriverLocation
import com.kakao.consignment.domain.model.api.Message
import com.kakao.consignment.domain.model.api.SafeMsgDomain
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.t.library.core.model.Location

/**
 * Every field has a default (null, Uninitialized, an empty list or false), so the no-argument
 * constructor yields the starting state. Updates go through copy(), and data-class equality
 * compares every field. cameraFocusEvent holds Unit, so only its Async status carries information.
 */
data class PostDispatchState(
    val call: ConsignCall? = null,
    val callInfo: CallInfo? = null,
    val property: Async<ConsignProperty> = Uninitialized,
    val sideEffect: Async<PostDispatchViewModel.SideEffect> = Uninitialized,

    val lastLocation: Async<Location> = Uninitialized,
    val cameraFocusList: List<Location> = listOf(),
    val cameraFocusEvent: Async<Unit> = Uninitialized,
    val drivingRoute: Async<PostDispatchViewModel.DrivingRoute> = Uninitialized,
    val driverLocation: DriverLocation? = null,

    val messages: Async<List<Message>> = Uninitialized,
    val pushChatMessage: Async<PushModel> = Uninitialized,
    val sendMessageResult: Async<List<Message>> = Uninitialized,
    val safeMsg: Async<Pair<String, SafeMsgDomain>> = Uninitialized,

    val showMessageAlert: Boolean = false,
    val showLocationAlert: Boolean = false,

    /** The last text a message request returned, and whether loading messages failed. */
    val text: Async<String> = Uninitialized,
    val messagesError: Boolean = false,
) : MavericksState
