package app.ui.compose2

import j0.a_2
import j0.m_2

/**
 * Forwards each animated value to [callback].
 */
class AnimateToCallback(private val callback: ((Float) -> Unit)?) : (a_2<Float, m_2>) -> Unit {
    override fun invoke(state: a_2<Float, m_2>) {
        // A null callback turns every update into a no-op.
        callback?.invoke(state.value)
    }
}
