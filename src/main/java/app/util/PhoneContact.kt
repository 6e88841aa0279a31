package app.util

/**
 * A contact picked from the address book: its display name and its number in digits only.
 */
data class PhoneContact(
    val name: String?,
    val number: String,
)
