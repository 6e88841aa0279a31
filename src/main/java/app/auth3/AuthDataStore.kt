/*
 * Provides a Context-scoped DataStore of local auth tokens kept in a protobuf file, plus helpers
 * that pass all four token fields through a TokenEncryptor. The serializer calls encryptTokens
 * before writing and decryptTokens after reading.
 */
package app.auth3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import auth2.TokenEncryptor
import com.kakao.t.authsdk.data.model.LocalAuthTokenDto

/**
 * The dataStore delegate gives one store per process for this file name, because DataStore
 * requires a single instance per file.
 */
val Context.authDataStore: DataStore<LocalAuthTokenDto> by dataStore("t_auth_sdk.pb", AuthTokenSerializer)

/**
 * Expiry values go through the encryptor as well, so this helper must stay the exact inverse of
 * encryptTokens.
 */
internal fun decryptTokens(
    tokens: LocalAuthTokenDto,
    encryptor: TokenEncryptor,
): LocalAuthTokenDto = LocalAuthTokenDto(
    accessToken = encryptor.decrypt(tokens.accessToken),
    refreshToken = encryptor.decrypt(tokens.refreshToken),
    accessTokenExpiresAt = encryptor.decrypt(tokens.accessTokenExpiresAt),
    refreshTokenExpiresAt = encryptor.decrypt(tokens.refreshTokenExpiresAt),
)

internal fun encryptTokens(
    tokens: LocalAuthTokenDto,
    encryptor: TokenEncryptor,
): LocalAuthTokenDto = LocalAuthTokenDto(
    accessToken = encryptor.encrypt(tokens.accessToken),
    refreshToken = encryptor.encrypt(tokens.refreshToken),
    accessTokenExpiresAt = encryptor.encrypt(tokens.accessTokenExpiresAt),
    refreshTokenExpiresAt = encryptor.encrypt(tokens.refreshTokenExpiresAt),
)
