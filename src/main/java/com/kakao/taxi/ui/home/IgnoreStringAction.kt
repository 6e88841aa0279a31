/*
 * Stateless singleton callback that accepts a String and does nothing with it.
 */
package com.kakao.taxi.ui.home

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) {}
}
