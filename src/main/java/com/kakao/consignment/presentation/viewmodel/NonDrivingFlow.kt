/*
 * Flow that re-emits upstream call infos through a collector dropping driving and drive-parking
 * states, filtering anew on each collection.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonDrivingFlow(private val upstream: Flow<CallInfo>) : Flow<CallInfo> {
    override suspend fun collect(collector: FlowCollector<CallInfo>) {
        upstream.collect(NonDrivingFilterCollector(collector))
    }
}
