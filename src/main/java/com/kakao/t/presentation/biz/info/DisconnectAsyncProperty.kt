package com.kakao.t.presentation.biz.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

/**
 * Singleton that delegates every KProperty1 member to ZenriRaInfoState::disconnectAsync.
 */
internal object DisconnectAsyncProperty : KProperty1<ZenriRaInfoState, Async<*>> by ZenriRaInfoState::disconnectAsync
