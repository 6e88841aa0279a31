/*
 * Holds a semantics function with an empty body, so it sets no properties.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal val EmptySemanticsBlockC: (SemanticsPropertyReceiver) -> Unit = {}
