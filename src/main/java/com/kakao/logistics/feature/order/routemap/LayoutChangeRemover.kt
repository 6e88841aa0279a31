/*
 * Invoked with any cause, including null, detaches the given listener from the view.
 */
package com.kakao.logistics.feature.order.routemap

import android.view.View

class LayoutChangeRemover(private val view: View, private val listener: LayoutChangeResumer) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}
