package com.kakao.t.library.core.util.exception

import result.ResolutionResult

/**
 * Carries a ResolutionResult in intentSenderRequest instead of a message; no message is set.
 */
class LocationResolutionException(val intentSenderRequest: ResolutionResult) : Exception()
