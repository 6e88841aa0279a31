/*
 * Holds one agreement's code and title, with an optional required flag and url.
 */
package app.parking.model

data class VerticalUserAgreement(
    val code: String,
    val required: Boolean?,
    val title: String,
    val url: String?
)
