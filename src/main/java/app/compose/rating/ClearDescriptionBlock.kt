package app.compose.rating

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * contentDescription を空文字に上書きするセマンティクス
 */
val clearDescriptionSemantics: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = ""
}
