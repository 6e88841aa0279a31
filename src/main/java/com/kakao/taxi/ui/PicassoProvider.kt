package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import com.squareup.picasso.Picasso
import koinqualifier.KoinQualifier
import kotlin.jvm.functions.Function0
import koin.KoinScopeHelper

class PicassoProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?
) : Function0<Picasso> {
    /**
     * The scope is looked up from the callbacks inside each invoke rather than at construction, so
     * nothing is resolved until Picasso is first requested.
     */
    override fun invoke(): Picasso {
        val koinScope =
            KoinScopeHelper.getKoinScope(callbacks)
        val type = Picasso::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return koinScope.get(type, targetQualifier, targetParameters)
    }
}
