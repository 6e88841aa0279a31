/*
 * Declares two reporting calls, one taking a screen name and one taking an exception.
 */
package location.provider

interface ErrorReporter {
    fun uploadScreenLog(screenName: String)
    fun reportIssue(e: Exception)
}
