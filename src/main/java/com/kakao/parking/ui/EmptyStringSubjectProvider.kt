/*
 * Each call creates a new PublishRelay of strings. It holds no starting value and emits only what
 * is accepted after subscription.
 */
package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay

internal object EmptyStringSubjectProvider : () -> PublishRelay<String> {
    override fun invoke(): PublishRelay<String> {
        return PublishRelay.create()
    }
}
