/*
 * Resolves a List from the given component's Koin scope with the optional qualifier and
 * parameters. The scope is not cached, so every call looks it up again.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinListFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> List<*> {
    override fun invoke(): List<*> {
        val scope = callbacks.getKoinScope()
        return scope.get(List::class, qualifier, function)
    }
}
