/*
 * Gives one synchronous flag for whether user verification is skipped.
 */
package app.sharing.repository

interface SkipVerifySetting {
    fun isSkipVerify(): Boolean
}
