/*
 * Each call creates a new Compose mutable state for point usage, starting as true.
 */
package com.kakao.t.library.paymentdialog.v2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object UsePointStateInitializer : () -> MutableState<Boolean> {
  override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
