package com.kakao.taxi.ui.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        /**
         * Equality and hash follow the wrapped function, so two observers around the same lambda
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            // Any Observer that is also a FunctionAdapter is compared by its delegate.
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int = functionDelegate.hashCode()

        override val functionDelegate: Function<*> get() = function
    }
