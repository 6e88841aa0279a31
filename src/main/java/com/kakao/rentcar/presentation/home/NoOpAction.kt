/*
 * A parameterless callback that does nothing, for slots needing a Function0.
 */
package com.kakao.rentcar.presentation.home

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
