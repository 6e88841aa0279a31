/*
 * Builds a new FocusTargetNode on each call and returns it typed as FocusTargetModifier.
 */
package focus

import androidx.compose.ui.focus.FocusTargetNode

internal fun FocusTargetModifierNode(): FocusTargetModifier = FocusTargetNode()
