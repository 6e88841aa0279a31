package com.kakao.consignment.presentation.view.activity

import androidx.lifecycle.Observer

/**
 * Forwards observed values to a Kotlin function.
 */
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Null values are forwarded too, and the function receives them untyped.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
