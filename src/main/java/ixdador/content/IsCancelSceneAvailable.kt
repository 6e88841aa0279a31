/*
 * Returns true only if cancelScene holds true while visibility is Hide, reading both states on
 * every call.
 */
package ixdador.content

import androidx.compose.runtime.State
import app.suspension.visibility.VisibilityState
import com.airbnb.mvrx.Async

class IsCancelSceneAvailable(
    private val cancelScene: State<Async<Boolean>>,
    private val visibility: State<VisibilityState>
) : Function0<Boolean> {
    /**
     * Elvis binds tighter than &&, so an Async holding no value counts as false.
     */
    override fun invoke(): Boolean =
        cancelScene.value.invoke() ?: false && visibility.value is VisibilityState.Hide
}
