/*
 * Maps local and remote token models to AuthToken, taking expiry times from strings or from token
 * claims.
 */
package app.auth3

import auth.AuthToken
import com.kakao.t.authsdk.data.model.LocalAuthTokenDto
import com.kakao.t.authsdk.data.model.RemoteAuthTokenDto

/**
 * Yields null unless both tokens are present, and an expiry string that is not a whole number
 * becomes a null expiry.
 */
fun LocalAuthTokenDto.convert(): AuthToken? {
    return if (accessToken != null && refreshToken != null) {
        AuthToken(
            accessToken = accessToken,
            refreshToken = refreshToken,
            accessTokenExpiresAt = accessTokenExpiresAt?.toLongOrNull(),
            refreshTokenExpiresAt = refreshTokenExpiresAt?.toLongOrNull()
        )
    } else {
        null
    }
}

internal fun RemoteAuthTokenDto.toAuthToken(): AuthToken {
    return AuthToken(
        accessToken = accessToken,
        refreshToken = refreshToken,
        accessTokenExpiresAt = accessTokenClaim.exp,
        refreshTokenExpiresAt = refreshTokenClaim.exp
    )
}
