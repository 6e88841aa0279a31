/*
 * Reflective reference that selects getContractAsync from UseState as Async<Any?>.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

private val contractAsyncProperty: KProperty1<UseState, Async<Any?>> = UseState::getContractAsync
