/*
 * Wraps a string-returning function and returns its result unchanged on every call. Nothing is
 * cached.
 */
package com.kakao.galnemex.presentation.operation

public class StringProviderAction(
    private val provider: () -> String,
) : () -> String {
    override fun invoke(): String = provider()
}
