/*
 * Supplies a fragment's arguments Bundle whenever invoked, throwing IllegalStateException that
 * names the fragment if its arguments were never set.
 */
package com.kakao.logistics.feature.order.orderform

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentArgumentsLambda(
    private val fragment: Fragment
) : Lambda<Bundle>(0), Function0<Bundle> {
    public override fun invoke(): Bundle {
        val args = fragment.arguments
        checkNotNull(args) { "Fragment " + fragment + " has null arguments" }
        return args
    }
}
