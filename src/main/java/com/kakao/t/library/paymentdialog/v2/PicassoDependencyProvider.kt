package com.kakao.t.library.paymentdialog.v2

import com.squareup.picasso.Picasso

class PicassoDependencyProvider(
    private val koinScope: fj0.a_2,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any {
    /**
     * Resolves Picasso from koinScope on every call; qualifier and parameters may be null.
     */
    override fun invoke(): Any {
        return koinScope.get(
            clazz = Picasso::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
