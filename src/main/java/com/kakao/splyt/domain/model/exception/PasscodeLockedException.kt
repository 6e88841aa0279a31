/*
 * Unchecked exception for a locked passcode state, carrying no message or cause.
 */
package com.kakao.splyt.domain.model.exception

class PasscodeLockedException : RuntimeException()
