package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import dj0.a_2
import org.koin.android.ext.android.getKoinScope
import repository.BizRepository

// Resolves the repository from the Koin scope of the given component.
class KoinResolver : () -> BizRepository {
    private val callbacks: ComponentCallbacks
    private val qualifier: a_2?
    private val parameters: () -> Any?

    constructor(
        callbacks: ComponentCallbacks,
        qualifier: a_2?,
        parameters: () -> Any?,
    ) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): BizRepository {
        // The lookup runs on every call. A null qualifier picks the unqualified definition.
        // Whether the same instance comes back depends on how it is bound in Koin.
        return callbacks.getKoinScope().get(BizRepository::class, qualifier, parameters)
    }
}
