/*
 * Holds contact dialog inputs; toString renders them under the name ShowContactDialog.
 */
package app.dispatch

data class ContactDialogParams(
    val isOrigin: Boolean,
    val memo: String?,
    val phone: String?
) {
    override fun toString(): String =
        "ShowContactDialog(isOrigin=$isOrigin, memo=$memo, phone=$phone)"
}
