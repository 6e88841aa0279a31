/*
 * Passes a stream of after-text-change events, unchanged, to the fragment's
 * onCustomCautionChangeCallbackReceiver, keeping a strong reference to that fragment.
 */
package com.kakao.logistics.feature.order.orderform

import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

internal class CustomCautionChangeCallbackRef(
    private val fragment: OrderFormFragment,
) : (Observable<TextViewAfterTextChangeEvent>) -> Unit {
    override fun invoke(it: Observable<TextViewAfterTextChangeEvent>) {
        fragment.onCustomCautionChangeCallbackReceiver(it)
    }
}
