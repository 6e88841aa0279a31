/*
 * Wraps the access token string that the token provider returns.
 */
package app.auth2

data class AccessToken(
    val token: String,
)
