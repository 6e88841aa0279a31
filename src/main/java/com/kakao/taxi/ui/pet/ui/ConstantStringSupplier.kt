/*
 * Supplies the same fixed one-character string each time it is called as a function.
 */
package com.kakao.taxi.ui.pet.ui

internal object ConstantStringSupplier : () -> String {

    override fun invoke(): String {
        return "\ud3ab"
    }
}
