/*
 * Access and refresh token pair; either expiry may be null.
 */
package auth

data class AuthToken(
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpiresAt: Long?,
    val refreshTokenExpiresAt: Long?
)
