/*
 * Wraps HomeState.jejuInfoAsync as a Kotlin property reference to its Async getter.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object JejuInfoAsyncProperty : PropertyReference1Impl(
	HomeState::class.java,
	"jejuInfoAsync",
	"getJejuInfoAsync()Lcom/airbnb/mvrx/Async;",
	0
) {
	/**
	 * Any receiver other than a HomeState makes the cast throw.
	 */
	override fun get(receiver: Any?): Any? {
		return (receiver as HomeState).jejuInfoAsync
	}
}
