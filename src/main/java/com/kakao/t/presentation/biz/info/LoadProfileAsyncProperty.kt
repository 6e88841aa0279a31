package com.kakao.t.presentation.biz.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

/**
 * Singleton that delegates every KProperty1 member to ZenriRaInfoState::loadProfileAsync.
 */
internal object LoadProfileAsyncProperty : KProperty1<ZenriRaInfoState, Async<*>> by ZenriRaInfoState::loadProfileAsync
