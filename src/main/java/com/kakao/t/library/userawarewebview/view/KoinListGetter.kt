/*
 * Each call fetches the component's current Koin scope and asks it for a List. The optional
 * qualifier and parameter supplier are passed through unchanged.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinListGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> List<*> {
    override fun invoke(): List<*> {
        val scope = callbacks.getKoinScope()
        return scope.get(List::class, qualifier, function)
    }
}
