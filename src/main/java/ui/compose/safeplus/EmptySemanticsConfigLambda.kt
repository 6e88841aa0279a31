package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Semantics block that sets no properties. */
internal val EmptySemanticsConfigLambda: (SemanticsPropertyReceiver) -> Unit = {}
