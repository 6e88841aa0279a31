package com.kakao.t.library.paymentdialog.v2

class BooleanDependencyProvider(
    private val koinScope: fj0.a_2,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any {
    override fun invoke(): Any {
        return koinScope.get(
            clazz = java.lang.Boolean::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
