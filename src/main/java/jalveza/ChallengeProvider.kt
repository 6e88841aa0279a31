/*
 * Callback-based source of a challenge token, where null means no token was obtained.
 */
package jalveza

interface ChallengeProvider {
    fun challenge(callback: (token: String?) -> Unit)
}
