package com.kakao.wheel.ui

internal object ShowPaymentAction : Function0<Unit> {
   override fun invoke(){
      // The Boolean result is discarded through BooleanIgnoreAction.
      WheelPlugin.pluginContext.userApi.showKakaoPay(fromPlugin = true, onResult = BooleanIgnoreAction)
   }
}
