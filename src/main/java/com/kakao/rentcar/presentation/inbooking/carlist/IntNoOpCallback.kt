/*
 * Int callback that ignores its value, for slots needing no reaction.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

internal object IntNoOpCallback : Function1<Int, Unit> {
    public override fun invoke(value: Int): Unit {
  // No-op
    }
}
