/*
 * Flag whether the tip popup is used, plus an optional image URL.
 */
package app.model

data class TipPopup(
    val isUse: Boolean,
    val imageUrl: String?
) : java.io.Serializable
