/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): the errors its
 * login calls report.
 */
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, NotSupported, TokenNotFound, Unknown }

class ClientError(val reason: ClientErrorCause, val msg: String = reason.name) : RuntimeException(msg)

enum class AuthErrorCause { AccessDenied, InvalidGrant, Unknown }

class AuthError(val statusCode: Int, val reason: AuthErrorCause) : RuntimeException(reason.name)
