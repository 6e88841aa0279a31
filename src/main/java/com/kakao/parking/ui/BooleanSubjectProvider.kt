/*
 * Each call creates a new PublishRelay of Booleans, so no two calls share a relay.
 */
package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay

internal object BooleanSubjectProvider : () -> PublishRelay<Boolean> {
    override fun invoke(): PublishRelay<Boolean> {
        return PublishRelay.create()
    }
}
