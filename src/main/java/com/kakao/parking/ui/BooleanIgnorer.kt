/*
 * A callback that takes a success flag and ignores it.
 */
package com.kakao.parking.ui

internal object BooleanIgnorer: Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {}
}
