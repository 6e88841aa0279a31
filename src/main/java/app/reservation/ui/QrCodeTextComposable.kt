/*
 * Shows a text in a row and sets its contentDescription to the same string. With mergeDescendants
 * false, the text stays its own node and is not merged with its children's descriptions.
 */
package app.reservation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.RowScope

/**
 * QR 코드 화면의 텍스트 — 접근성용 contentDescription 추가.
 */
@Composable
fun RowScope.QrCodeTextComposable(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                contentDescription = text
            }
    )
}
