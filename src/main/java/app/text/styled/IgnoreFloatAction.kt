/*
 * Offset callback that ignores its argument and does nothing.
 */
package app.text.styled

private object IgnoreFloatAction : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {}
}
