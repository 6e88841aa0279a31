/*
 * Describes one name-value row for display, with colour resource defaults and an optional styled
 * name.
 */
package ui.model

import androidx.compose.ui.text.AnnotatedString
import app.resources7.ColorRes

data class Table(
    val name: String,
    val nameColor: Int = ColorRes.neutral2,
    val annotatedStringName: AnnotatedString? = null,
    val value: String,
    val valueColor: Int = ColorRes.neutral1,
)
