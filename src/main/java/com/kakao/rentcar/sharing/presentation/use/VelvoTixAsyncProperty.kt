package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

/**
 * Selects velvoTixAsync from UseState with a star-projected value type.
 */
private val velvoTixAsyncProperty: KProperty1<UseState, Async<*>> = UseState::getVelvoTixAsync
