/*
 * Wraps a plain function as a LiveData Observer that passes each value to it. Equality and hashing
 * are based on the wrapped function, so two wrappers around the same function compare equal.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DrivingFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

   override fun equals(other: Any?): Boolean {
    // A match must be both an Observer and a FunctionAdapter, and its delegate must equal this
    // one's.
    if (other !is Observer<*> || other !is FunctionAdapter) {
      return false
    } else {
      return getFunctionDelegate() == other.getFunctionDelegate()
    }
   }

   override fun getFunctionDelegate(): Function<*> {
      return this.function
   }

   override fun hashCode(): Int {
      return getFunctionDelegate().hashCode()
   }

   override fun onChanged(value: Any?) {
      this.function.invoke(value)
   }
}
