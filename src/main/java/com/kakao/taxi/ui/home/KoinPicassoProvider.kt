package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import com.squareup.picasso.Picasso
import injection.KoinScopeHelper
import qualifier.KoinQualifier

class KoinPicassoProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?
) : () -> Picasso {
    /**
     * Resolves Picasso from the callbacks' Koin scope on every invoke; nothing is cached here.
     */
    override fun invoke(): Picasso {
        return KoinScopeHelper.getKoinScope(callbacks).get(Picasso::class, qualifier, parameters)
    }
}
