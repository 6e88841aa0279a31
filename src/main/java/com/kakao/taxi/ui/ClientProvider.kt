/*
 * Supplier function that builds and returns a new Client on every invocation; no instance is kept.
 */
package com.kakao.taxi.ui

import client.Client

internal object ClientProvider : () -> Client {
    override fun invoke(): Client {
        return Client()
    }
}
