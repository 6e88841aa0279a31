/*
 * Text-layout callback that discards each layout result it gets.
 */
package app.ui.compose2

import androidx.compose.ui.text.TextLayoutResult

object IgnoreItem : (TextLayoutResult) -> Unit {
    override fun invoke(item: TextLayoutResult) {
    }
}
