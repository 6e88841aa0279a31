/*
 * Holds a property reference that reads the networkError Boolean from HomeState.
 */
package com.kakao.t.presentation.home

import kotlin.reflect.KProperty1

internal val networkErrorProperty: KProperty1<HomeState, Boolean> = HomeState::networkError
