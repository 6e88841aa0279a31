/*
 * Removes the fragment held in the stored container when the effect is disposed.
 */
package app.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/** Removes the hosted fragment when the container leaves the composition. */
internal class FragmentRemovalEffect(
    private val fragmentManager: FragmentManager,
    private val fragmentState: MutableState<FragmentContainerView?>
) : DisposableEffectResult {
    override fun dispose() {
        // Falls back to id 0 when no container was ever created.
        val fragment = fragmentManager.findFragmentById(
            fragmentState.value?.id
                ?: 0
        )
        if (fragment != null) {
            // Leaves the fragment in place once state is saved, because committing after that
            // point throws IllegalStateException.
            if (fragmentManager.isStateSaved()) {
                return
            }
            with(fragmentManager.beginTransaction()) {
                remove(fragment)
                commit()
            }
        }
    }
}
