/*
 * Reflective reference that selects isNeedBlePermissionCheckAsync from UseState as an Async of
 * Boolean.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

private val isNeedBlePermissionCheckAsyncProperty: KProperty1<UseState, Async<Boolean>> = UseState::isNeedBlePermissionCheckAsync
