package com.kakao.consignment.presentation.viewmodel

import M5.b_2
import M5.d0_2
import M5.u_2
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
    val property: b_2<ConsignProperty> = d0_2,
    val viewAction: b_2<PostDispatchContract.SideEffect> = d0_2,

    val currentLocation: b_2<Location> = d0_2,
    val cameraFocusList: List<Location> = listOf(),
    val doUpdateCamera: b_2<Unit> = d0_2,
    val drivingRoute: b_2<PostDispatchContract.DrivingRouteResult> = d0_2,
    val driverLocation: DriverLocation? = null,

    val messages: b_2<List<Message>> = d0_2,
    val incomingMessage: b_2<String> = d0_2,
    val safeMsg: b_2<Pair<String, SafeMsgDomain>> = d0_2,

    val showMessageAlert: Boolean = false,
    val showLocationAlert: Boolean = false,
) : u_2
