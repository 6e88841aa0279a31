package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import kotlinx.coroutines.flow.FlowCollector

// Passes on only call infos whose state is neither driving nor parking during a drive.
class NonDrivingFilterCollector(private val downstream: FlowCollector<CallInfo>) : FlowCollector<CallInfo> {
    override suspend fun emit(value: CallInfo) {
        // Driving values are dropped silently, so the downstream collector sees no gap or marker.
        when (value.state) {
            is CallState.Driving, is CallState.DrivingParking -> Unit
            else -> downstream.emit(value)
        }
    }
}
