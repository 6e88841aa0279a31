/*
 * String callback that ignores its argument, for places that need a (String) -> Unit.
 */
package com.kakao.taxi.ui

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(ignored: String) {}
}
