/*
 * Holds a dialog's title, content lines, button kind and active flag, with the button kinds listed
 * in the nested enum.
 */
package parking2

data class ParkingLotInfoDialogData(
    val title : String,
    val content : List<String>,
    val type : DialogButtonType,
    val isActive : Boolean
) {
    enum class DialogButtonType {
        NONE_BUTTON,
        REGISTER_IDENTIFICATION,
        SCAN_QR_CODE,
        REQUEST_DEDUCTION,
        PAYMENT_ONSITE
    }
}
