/*
 * Boolean callback that ignores its result; ShowPaymentAction passes it as onComplete.
 */
package com.kakao.wheel.ui

internal object BooleanIgnoreAction : Function1<Boolean, Unit> {
   override fun invoke(result: Boolean){
   }
}
