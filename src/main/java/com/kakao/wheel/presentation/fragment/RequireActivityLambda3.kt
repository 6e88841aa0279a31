/*
 * Returns the host activity of the wrapped fragment each time it is invoked. Invoking it before
 * attach or after detach throws instead of returning null.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequireActivityLambda3(
  private val fragment: Fragment
) : Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity {
    return fragment.requireActivity()
  }
}
