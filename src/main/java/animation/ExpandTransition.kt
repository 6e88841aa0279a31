package animation

import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * Expands or collapses a section in one go: views that leave fade out, the rows around them move
 * and resize to the new heights, rotated views (an arrow turned over) turn to their new angle,
 * and views that appear fade in. All parts run together.
 */
class ExpandTransition : TransitionSet() {
    init {
        setOrdering(ORDERING_TOGETHER)
        addTransition(Fade(Fade.OUT))
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(Fade(Fade.IN))
    }
}
