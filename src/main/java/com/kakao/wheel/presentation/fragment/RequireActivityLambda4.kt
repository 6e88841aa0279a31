/*
 * Gives the fragment's current activity on each call through requireActivity. The call throws when
 * no activity is attached, so invoke it only while the fragment is attached.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequireActivityLambda4(
  private val fragment: Fragment
) : Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity {
    return fragment.requireActivity()
  }
}
