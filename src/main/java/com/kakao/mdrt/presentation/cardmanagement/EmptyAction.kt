/*
 * A no-argument callback that does nothing when invoked.
 */
package com.kakao.mdrt.presentation.cardmanagement

private object EmptyAction : (() -> Unit) {
    override fun invoke() = Unit
}
