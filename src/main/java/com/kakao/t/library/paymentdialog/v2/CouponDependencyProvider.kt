package com.kakao.t.library.paymentdialog.v2

import fenvovo.FenvoVoConfig

class CouponDependencyProvider(
    private val koinScope: fj0.a_2,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any {
    override fun invoke(): Any {
        // Resolves FenvoVoConfig from koinScope on every call, passing qualifier and parameters
        // through.
        return koinScope.get(
            clazz = FenvoVoConfig::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
