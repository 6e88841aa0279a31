/*
 * Supplies a UserInfoService looked up in the Koin scope of the given component, using an optional
 * qualifier and parameters.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.paymentmethod.repository.UserInfoService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Koin 스코프에서 UserInfoService 를 가져온다.
 */
internal class DispatchingFragmentKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> Any {
    /**
     * The override narrows the return type from Any to UserInfoService. Each call performs a new
     * lookup, and whether the instance is shared depends on how UserInfoService is defined.
     */
    override fun invoke(): UserInfoService {
        return with(callbacks) {
            getKoinScope().get(UserInfoService::class, qualifier, parametersProducer)
        }
    }
}
