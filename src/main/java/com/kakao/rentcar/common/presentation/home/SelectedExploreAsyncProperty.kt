/*
 * Wraps HomeState.selectedExploreAsync as a Kotlin property reference whose getter returns an
 * Async.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object SelectedExploreAsyncProperty : PropertyReference1Impl(
	HomeState::class.java,
	"selectedExploreAsync",
	"getSelectedExploreAsync()Lcom/airbnb/mvrx/Async;",
	0
) {
	/**
	 * Reads the field directly; a non-HomeState receiver makes the cast throw.
	 */
	override fun get(receiver: Any?): Any? {
		return (receiver as HomeState).selectedExploreAsync
	}
}
