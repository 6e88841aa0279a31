/*
 * Supplies a fixed label string as a no-argument function object.
 */
package com.kakao.taxi.ui.home

object LabelProvider : () -> String {
    override fun invoke(): String = "택시"
}
