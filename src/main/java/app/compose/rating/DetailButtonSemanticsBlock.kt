package app.compose.rating

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * ボタンとしての説明と役割を設定するセマンティクス
 */
val detailButtonSemantics: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "\uc694\uae08 \uc0c1\uc138\uc815\ubcf4 \ubcf4\uae30"
    role = Role.Button
}
