/*
 * Stateless singleton callback that takes no arguments and does nothing.
 */
package com.kakao.taxi.ui.home

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
