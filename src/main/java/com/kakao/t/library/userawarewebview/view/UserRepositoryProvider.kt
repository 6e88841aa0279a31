/*
 * Resolves UserRepository from the Koin scope of callbacks whenever invoke runs, returning it as
 * Any; the lambda that builds a ParametersHolder is handed to Koin unevaluated along with the
 * qualifier.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import com.kakao.t.library.user.domain.repository.UserRepository

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

import org.koin.android.ext.android.getKoinScope

class UserRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get<Any>(UserRepository::class, qualifier, parameters)
    }
}
