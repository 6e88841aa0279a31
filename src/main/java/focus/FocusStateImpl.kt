/*
 * Maps four focus states onto FocusState's three flags. ActiveParent only has focus through a
 * descendant, and Inactive has no focus at all.
 */
package focus

import androidx.compose.ui.focus.FocusState

internal enum class FocusStateImpl : FocusState {
    Active,
    ActiveParent,
    Captured,
    Inactive;

    override val hasFocus: Boolean
        get() {
            return when (this) {
                Captured, Active, ActiveParent -> true
                Inactive -> false
            }
        }

    override val isFocused: Boolean
        get() {
            return when (this) {
                Captured, Active -> true
                ActiveParent, Inactive -> false
            }
        }

    /**
     * Only Captured reports true, so a captured node also counts as focused and as having focus.
     */
    override val isCaptured: Boolean
        get() {
            return when (this) {
                Captured -> true
                Active, ActiveParent, Inactive -> false
            }
        }
}
