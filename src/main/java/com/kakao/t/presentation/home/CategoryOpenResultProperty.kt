/*
 * Holds a property reference that reads categoryOpenResult from CategoryState as an Async value of
 * any type.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val categoryOpenResultProperty: KProperty1<CategoryState, Async<*>> = CategoryState::categoryOpenResult
