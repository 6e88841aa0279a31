/*
 * Wraps a fragment so that each invocation returns its activity from requireActivity. This throws
 * IllegalStateException whenever the fragment has no attached activity.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequireActivityLambda5(
  private val fragment: Fragment
) : Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity {
    return fragment.requireActivity()
  }
}
