/*
 * Wraps a value with the display text, disabled flag and description colour that
 * SingleChoiceAdapter shows for each row.
 */
package app.listdialog

import androidx.annotation.ColorRes

open class ListItem<out T>(
    val selfData: T,
    val name: CharSequence?,
    val description: String? = null,
    val infoText: String? = null,
    val disabled: Boolean? = null,
    @field:ColorRes
    val descriptionColorRes: Int? = null
)
