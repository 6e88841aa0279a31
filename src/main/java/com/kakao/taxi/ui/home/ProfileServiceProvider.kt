/*
 * Fetches the BizService bound in the component's Koin scope on each call, applying the optional
 * qualifier and parameters; callers receive it as Any? and must cast it.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.biz.convert.BizService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProfileServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : (() -> Any?) {
    override fun invoke(): Any? {
        val koinScope = callbacks.getKoinScope()
        val clazz = BizService::class
        val func = function
        return koinScope.get(clazz, qualifier, func)
    }
}
