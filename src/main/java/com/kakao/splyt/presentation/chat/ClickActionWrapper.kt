/*
 * Adapts a no-argument lambda to Function0, so each invoke runs it.
 */
package com.kakao.splyt.presentation.chat

private class ClickActionWrapper(private val action: () -> Unit) : Function0<Unit> {
    public override fun invoke() {
        this.action()
    }
}
