package app.compose.rating

import y1.SemanticsPropertyReceiver
import y1.contentDescription

/**
 * contentDescription を空文字に上書きするセマンティクス
 */
val clearDescriptionSemantics: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = ""
}
