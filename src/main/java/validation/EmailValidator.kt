package validation

/**
 * Checks the e-mail address typed into a form.
 */
object EmailValidator {
    /** True when [email] has the form the app accepts (the app's shared e-mail pattern). */
    fun isValidEmail(email: String): Boolean = app.util.isValidEmail(email)
}
