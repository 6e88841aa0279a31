package com.kakao.rentcar.common.presentation.home

import sensor.showFallbackErrorToast
import kotlin.jvm.internal.AdaptedFunctionReference

// Suspend callback bound to a HomeFragment that shows the fallback error toast.
internal class FallbackErrorToastFunction(
	receiver: Any
) : AdaptedFunctionReference(
	2,
	receiver,
	HomeFragment::class.java,
	"showFallbackErrorToast",
	"showFallbackErrorToast(Landroidx/fragment/app/Fragment;Ljava/lang/Throwable;)V",
	5
), suspend (Throwable?) -> Unit {
	/**
	 * The receiver must be a HomeFragment, or the cast throws ClassCastException. A null Throwable
	 * is passed through unchanged.
	 */
	override suspend operator fun invoke(e: Throwable?): Unit {
		return (this.receiver as HomeFragment).showFallbackErrorToast(e)
	}
}
