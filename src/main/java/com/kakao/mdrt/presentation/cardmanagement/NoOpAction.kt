/*
 * A no-argument callback whose invoke returns Unit and does nothing.
 */
package com.kakao.mdrt.presentation.cardmanagement

private object NoOpAction : (() -> Unit) {
    override fun invoke() = Unit
}
