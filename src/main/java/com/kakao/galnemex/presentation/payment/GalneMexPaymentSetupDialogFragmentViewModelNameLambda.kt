package com.kakao.galnemex.presentation.payment

import com.kakao.galnemex.presentation.map.MapState
import e8.j0_2
import kotlin.reflect.KClass

class GalneMexPaymentSetupDialogFragmentViewModelNameLambda(
  private val viewModelNameClass: KClass<out j0_2<MapState>>
) : () -> String {
  /**
   * The fully qualified class name serves as the view model key.
   */
  override operator fun invoke(): String {
    return viewModelNameClass.java.name
  }
}
