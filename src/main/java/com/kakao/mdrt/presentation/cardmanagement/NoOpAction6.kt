/*
 * Stateless singleton callback with no arguments and no effect when called.
 */
package com.kakao.mdrt.presentation.cardmanagement

object NoOpAction6 : () -> Unit {
    override fun invoke() = Unit
}
