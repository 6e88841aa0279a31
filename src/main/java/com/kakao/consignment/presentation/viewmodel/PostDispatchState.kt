package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import M5.d0_2
import com.airbnb.mvrx.MavericksState
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignProperty
import com.kakao.consignment.domain.model.api.DriverLocation
import com.kakao.consignment.domain.model.api.Message
import com.kakao.consignment.domain.model.api.SafeMsgDomain
import com.kakao.t.library.core.model.Location

/**
 * Every field has a default, so PostDispatchState() is a complete starting state: call, callInfo
 * and driverLocation start null, cameraFocusList empty, both alert flags false. All fields are
 * val, so change them with copy().
 */
data class PostDispatchState(
    val call: ConsignCall? = null,
    val callInfo: CallInfo? = null,
    val property: Async<ConsignProperty> = d0_2,
    val viewAction: Async<PostDispatchContract.SideEffect> = d0_2,

    val currentLocation: Async<Location> = d0_2,
    val cameraFocusList: List<Location> = listOf(),
    val doUpdateCamera: Async<Unit> = d0_2,
    val drivingRoute: Async<PostDispatchContract.DrivingRouteResult> = d0_2,
    val driverLocation: DriverLocation? = null,

    val messages: Async<List<Message>> = d0_2,
    val incomingMessage: Async<String> = d0_2,
    val safeMsg: Async<Pair<String, SafeMsgDomain>> = d0_2,

    val showMessageAlert: Boolean = false,
    val showLocationAlert: Boolean = false,
) : MavericksState
