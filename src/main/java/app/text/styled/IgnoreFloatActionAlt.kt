/*
 * Second do-nothing Offset callback, behaving the same as IgnoreFloatAction.
 */
package app.text.styled

private object IgnoreFloatActionAlt : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {}
}
