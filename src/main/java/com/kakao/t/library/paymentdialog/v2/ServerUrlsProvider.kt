package com.kakao.t.library.paymentdialog.v2

import app.config.ServerUrls
import koin.Qualifier
import koin.Scope

/**
 * Resolves ServerUrls from the Koin scope on every call; nothing is cached here.
 */
class ServerUrlsProvider(
    private val scope: Scope,
    private val qualifier: Qualifier,
    private val parameters: () -> Any
) :
    () -> ServerUrls {
    override fun invoke(): ServerUrls {
        return scope.get<ServerUrls>(ServerUrls::class, qualifier, parameters)
    }
}
