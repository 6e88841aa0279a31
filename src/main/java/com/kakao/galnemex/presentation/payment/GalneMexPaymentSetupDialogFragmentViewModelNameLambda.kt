/*
 * Supplies the view model key as the fully qualified JVM name of the name class, which matches the
 * key the factory uses.
 */
package com.kakao.galnemex.presentation.payment

import com.kakao.galnemex.presentation.map.MapState
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass

class GalneMexPaymentSetupDialogFragmentViewModelNameLambda(
  private val viewModelNameClass: KClass<out MavericksViewModel<MapState>>
) : () -> String {
  override operator fun invoke(): String {
    return viewModelNameClass.java.name
  }
}
