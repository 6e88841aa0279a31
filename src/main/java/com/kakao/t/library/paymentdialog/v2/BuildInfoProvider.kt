package com.kakao.t.library.paymentdialog.v2

import app.location5.BuildInfo
import koin.Qualifier
import koin.Scope

/**
 * Resolves BuildInfo from the Koin scope on every call; nothing is cached here.
 */
class BuildInfoProvider(
    private val scope: Scope,
    private val qualifier: Qualifier,
    private val parameters: () -> Any
) :
    () -> BuildInfo {
    override fun invoke(): BuildInfo {
        return scope.get<BuildInfo>(BuildInfo::class, qualifier, parameters)
    }
}
