/*
 * A MotionLayout holds only one transition listener, so these helpers install one
 * TransitionListenerDispatcher per layout and add or remove listeners on it. The file also maps a
 * boolean onto VISIBLE or GONE in a ConstraintSet, for one view or for each id in a Group.
 */
package app.keyboard

import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import java.util.WeakHashMap

/**
 * Weak keys let a layout that is no longer referenced drop out of the map along with its
 * dispatcher.
 */
private val listenerMap = WeakHashMap<MotionLayout, TransitionListenerDispatcher>()

fun MotionLayout.addTransitionListenerCompat(listener: MotionLayout.TransitionListener) {
  val dispatcher = listenerMap.getOrPut(this) {
    TransitionListenerDispatcher().also {
      setTransitionListener(it)
    }
  }

  dispatcher += listener
}

fun MotionLayout.clearTransitionListeners() {
  listenerMap[this]?.clear()
}

fun MotionLayout.removeTransitionListenerCompat(listener: MotionLayout.TransitionListener) {
  // A layout with no dispatcher yet has nothing to remove; the first add installs one.
  listenerMap[this]?.minusAssign(listener)
}

fun ConstraintSet.setVisibility(@IdRes viewId: Int, visible: Boolean) {
  setVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
}

fun ConstraintSet.setVisibilityInGroupChild(group: Group, visible: Boolean) {
  group.referencedIds.forEach {
    setVisibility(it, visible)
  }
}
