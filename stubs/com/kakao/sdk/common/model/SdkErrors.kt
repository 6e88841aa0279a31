/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): the errors its
 * login and share calls report.
 */
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, NotSupported, TokenNotFound, Unknown }

/** What every SDK error carries: the message the SDK gives. */
open class KakaoSdkError(val msg: String) : RuntimeException(msg)

class ClientError(val reason: ClientErrorCause, msg: String = reason.name) : KakaoSdkError(msg)

enum class AuthErrorCause { AccessDenied, InvalidGrant, Unknown }

class AuthError(val statusCode: Int, val reason: AuthErrorCause) : RuntimeException(reason.name)
