package contract

/**
 * A screen that can show an error message (with an optional title) to the user.
 */
interface ErrorCapable {
    fun showError(message: String, title: String?)
}
