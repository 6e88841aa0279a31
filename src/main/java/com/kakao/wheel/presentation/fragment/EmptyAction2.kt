/*
 * A no-argument action that does nothing when invoked and returns Unit.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.functions.Function0

internal object EmptyAction2 : Function0<Unit> {
    override fun invoke() { }
}
