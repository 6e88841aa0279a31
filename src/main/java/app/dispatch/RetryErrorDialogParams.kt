/*
 * Carries an error message and home-navigation flag; toString labels them ShowRetryErrorDialog.
 */
package app.dispatch

data class RetryErrorDialogParams(
    val message: String,
    val needGoToHome: Boolean,
) {
    override fun toString(): String =
        "ShowRetryErrorDialog(message=$message, needGoToHome=$needGoToHome)"
}
