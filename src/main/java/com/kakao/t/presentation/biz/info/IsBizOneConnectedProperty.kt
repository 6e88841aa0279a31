/*
 * Singleton that delegates every KProperty1 member to ZenriRaInfoState::isBizOneConnected.
 */
package com.kakao.t.presentation.biz.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object IsBizOneConnectedProperty : KProperty1<ZenriRaInfoState, Async<*>> by ZenriRaInfoState::isBizOneConnected
