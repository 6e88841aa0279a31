/*
 * Holds an access token and its refresh token as plain strings.
 */
package com.kakao.t.authsdk.data.model

data class AuthTokenDto(
  val access_token: String,
  val refresh_token: String,
)
