/*
 * Adapts Animation's three-callback listener so callers supply only an end handler.
 */
package app.ext2

import android.view.animation.Animation

/**
 * An Animation holds one listener, so this replaces any set before; start and repeat events are
 * ignored.
 */
fun Animation.setAnimationEndListener(callback: (Animation?) -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            callback(animation)
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })
}
