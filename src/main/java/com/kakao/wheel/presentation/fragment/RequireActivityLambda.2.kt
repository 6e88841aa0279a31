package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequireActivityLambda(
  private val fragment: Fragment
) : Function0<FragmentActivity> {
  /**
   * Throws IllegalStateException when the fragment is not attached to an activity.
   */
  override fun invoke(): FragmentActivity {
    return fragment.requireActivity()
  }
}
