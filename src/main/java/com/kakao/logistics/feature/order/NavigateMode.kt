/*
 * Reduces the order screen's arguments to one of three entry modes: a preset form, a deep link, or
 * a plain entry, so callers can branch on the sealed subtype.
 */
package com.kakao.logistics.feature.order

import app.deeplink5.OrderDeepLink
import availability.OrderArgs
import com.kakao.logistics.domain.model.preset.OrderFormPreset

sealed class NavigateMode {
  public companion object NavigateModeFactory {
    public fun createNavigateMode(orderArgs: OrderArgs):NavigateMode {
      val orderFormPreset = orderArgs.orderFormPreset
      val deepLink = orderArgs.deepLink

      // If both a preset and a deep link are present, the preset wins and the deep link is
      // dropped.
      return if (orderFormPreset != null) {
        Preset(orderFormPreset = orderFormPreset)
      } else if (deepLink != null) {
        DeepLink(logisticsOrderDeepLink = deepLink)
      } else {
        Normal
      }
    }
  }

  data object Normal : NavigateMode()

  data class Preset(val orderFormPreset: OrderFormPreset) : NavigateMode()

  data class DeepLink(val logisticsOrderDeepLink: OrderDeepLink) : NavigateMode()

}
