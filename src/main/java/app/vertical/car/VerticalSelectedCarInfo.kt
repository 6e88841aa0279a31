/*
 * Holds a selected car; hasCarNumber rejects empty numbers and one placeholder label.
 */
package app.vertical.car

data class VerticalSelectedCarInfo(
    val id: String,
    val number: String,
    val name: String,
    val identityVerified: Boolean,
) {

    fun hasCarNumber(): Boolean {
        return number.isNotEmpty() && number != "번호 미등록 차량"
    }
}
