/*
 * Stand-in for the ad SDK's view listener helper (com.kakao.adfit.util.ViewObservers), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.util

import android.view.View
import android.view.ViewTreeObserver

/**
 * The ad SDK's view listener helper: adds a listener to a view (or its tree observer) and returns
 * the Disposable that removes it again.
 */
object ViewObservers {

    @JvmStatic
    fun addOnAttachStateChangeListener(view: View, listener: View.OnAttachStateChangeListener): Disposable {
        view.addOnAttachStateChangeListener(listener)
        return Disposable { view.removeOnAttachStateChangeListener(listener) }
    }

    @JvmStatic
    fun addOnWindowFocusChangeListener(
        view: View,
        listener: ViewTreeObserver.OnWindowFocusChangeListener
    ): Disposable {
        val observer = view.viewTreeObserver
        observer.addOnWindowFocusChangeListener(listener)
        return Disposable { removeFrom(view, observer) { it.removeOnWindowFocusChangeListener(listener) } }
    }

    @JvmStatic
    fun addOnPreDrawListener(view: View, listener: ViewTreeObserver.OnPreDrawListener): Disposable {
        val observer = view.viewTreeObserver
        observer.addOnPreDrawListener(listener)
        return Disposable { removeFrom(view, observer) { it.removeOnPreDrawListener(listener) } }
    }

    /** A tree observer that died since (the view moved windows) is replaced by the view's current one. */
    private inline fun removeFrom(
        view: View,
        observer: ViewTreeObserver,
        remove: (ViewTreeObserver) -> Unit
    ) {
        remove(if (observer.isAlive) observer else view.viewTreeObserver)
    }
}
