/*
 * Wraps the fragment's handleLocationResolution as a suspend function of a Throwable, so it can be
 * passed wherever a suspending error callback is expected.
 */
package com.kakao.t.presentation.home.tabs

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.AdaptedFunctionReference

internal class LocationResolutionErrorHandler(fragment: HomeTabMainFragment) : AdaptedFunctionReference(2, fragment, HomeTabMainFragment::class.java, "handleLocationResolution", "handleLocationResolution(Ljava/lang/Throwable;)V", 4), Function2<Throwable, Continuation<Unit>, Any?>, SuspendFunction {
    override fun invoke(e: Throwable, continuation: Continuation<Unit>): Any? {
        // Delegates to the static suspend helper with the bound fragment; the Any? result is
        // either the value or the coroutine-suspended marker.
        return HomeTabMainFragment.handleLocationResolutionSuspend(receiver as HomeTabMainFragment, e, continuation)
    }
}
