/*
 * Unchecked cancellation signal for passcode flows, distinguishable from other cancellations by
 * type.
 */
package com.kakao.splyt.domain.model.exception

import java.util.concurrent.CancellationException

class PasscodeCancellationException : CancellationException()
