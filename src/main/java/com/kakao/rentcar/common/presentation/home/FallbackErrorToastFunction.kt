package com.kakao.rentcar.common.presentation.home

import sensor.showFallbackErrorToast

// Suspend callback bound to a HomeFragment that shows the fallback error toast.
internal class FallbackErrorToastFunction(
	private val receiver: Any
) : suspend (Throwable?) -> Unit {
	/**
	 * The receiver must be a HomeFragment, or the cast throws ClassCastException. A null Throwable
	 * is passed through unchanged.
	 */
	override suspend operator fun invoke(e: Throwable?): Unit {
		return (this.receiver as HomeFragment).showFallbackErrorToast(e)
	}
}
