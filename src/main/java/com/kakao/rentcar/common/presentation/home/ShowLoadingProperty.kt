/*
 * Wraps HomeState.showLoading as a Kotlin property reference; the Z descriptor marks a boolean
 * getter.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object ShowLoadingProperty : PropertyReference1Impl(
	HomeState::class.java,
	"showLoading",
	"getShowLoading()Z",
	0
) {
	/**
	 * The Boolean is returned boxed as Any?.
	 */
	override fun get(receiver: Any?): Any? {
		return (receiver as HomeState).showLoading
	}
}
