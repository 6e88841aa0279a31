package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

/**
 * Selects updateFenteViaAsync from UseState with a star-projected value type.
 */
private val updateFenteViaAsyncProperty: KProperty1<UseState, Async<*>> = UseState::updateFenteViaAsync
