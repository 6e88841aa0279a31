/*
 * Function object that takes a nullable Unit value and ignores it.
 */
package com.kakao.taxi.ui

internal object EmptyUnitHandler : (Unit?) -> Unit {
    override fun invoke(value: Unit?) {}
}
