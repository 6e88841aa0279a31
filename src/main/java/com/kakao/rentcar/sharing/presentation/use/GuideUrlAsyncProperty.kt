/*
 * Reflective reference that selects getGuideUrlAsync from UseState as Async<String?>.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

private val guideUrlAsyncProperty: KProperty1<UseState, Async<String?>> = UseState::getGuideUrlAsync
