/*
 * Chooses a dialog's title form: descriptive text, normal text, or none.
 */
package app.dialog

sealed class DialogTitle{
    data class DescriptiveTitle(val text: CharSequence): DialogTitle()
    data class NormalTitle(val text: CharSequence): DialogTitle()
    object NoTitle: DialogTitle()
}
