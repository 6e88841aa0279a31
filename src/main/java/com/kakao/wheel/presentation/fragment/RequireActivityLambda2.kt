/*
 * Supplies the fragment's host activity on every call. It uses requireActivity, which throws
 * IllegalStateException while the fragment is not attached.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequireActivityLambda2(
  private val fragment: Fragment
) : Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity {
    return fragment.requireActivity()
  }
}
