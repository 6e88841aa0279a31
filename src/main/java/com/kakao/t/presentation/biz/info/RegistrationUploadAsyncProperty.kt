package com.kakao.t.presentation.biz.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

/**
 * Singleton that delegates every KProperty1 member to
 * ZenriRaInfoState::registrationUploadAsync.
 */
internal object RegistrationUploadAsyncProperty : KProperty1<ZenriRaInfoState, Async<*>> by ZenriRaInfoState::registrationUploadAsync
