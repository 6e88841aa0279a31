/*
 * Turns each Result into a one-entry type map: the value on success, or null on failure, goes
 * through the activity's biz-tab logging type.
 */
package com.kakao.t.presentation.home

import app.biz2.ZenriRa
import kotlinx.coroutines.flow.FlowCollector

internal class ZenriRaEmitter(private val onResult: (Map<String, String>) -> Unit, private val activity: HomeActivity) :
  FlowCollector<Result<ZenriRa?>> {
  override suspend fun emit(value: Result<ZenriRa?>) =
    onResult(mapOf("type" to activity.getBizTabLoggingType(value.getOrNull())))
}
