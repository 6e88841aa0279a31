/*
 * Term entry with an optional link and a required flag, plus a non-null checked state.
 */
package parking.content.model

data class TermContentItem(
    val code: String,
    val title: String,
    val landingUrl: String? = null,
    val required: Boolean? = null,
    val isChecked: Boolean,
)
