/*
 * Calls showKakaoPay on the plugin's user API, discarding its Boolean completion result.
 */
package com.kakao.wheel.ui

import com.kakao.wheel.vertical.plugin.WheelPlugin

internal object ShowPaymentAction : Function0<Unit> {
   override fun invoke(){
      WheelPlugin.pluginContext.userApi.showKakaoPay(onComplete = BooleanIgnoreAction)
   }
}
