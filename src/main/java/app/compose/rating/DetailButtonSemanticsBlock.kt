package app.compose.rating

import y1.Role
import y1.SemanticsPropertyReceiver
import y1.contentDescription
import y1.role

/**
 * ボタンとしての説明と役割を設定するセマンティクス
 */
val detailButtonSemantics: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "\uc694\uae08 \uc0c1\uc138\uc815\ubcf4 \ubcf4\uae30"
    role = Role.Button
}
