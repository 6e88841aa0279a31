/*
 * A zero-argument callback whose invoke does nothing and returns Unit.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.internal.Lambda

internal object EmptyAction : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
    }
}
