/*
 * A second singleton that delegates to ZenriRaInfoState::registrationUploadAsync, the same
 * property RegistrationUploadAsyncProperty reads.
 */
package com.kakao.t.presentation.biz.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal object RegistrationUploadAsyncRefProperty : KProperty1<ZenriRaInfoState, Async<*>> by ZenriRaInfoState::registrationUploadAsync
