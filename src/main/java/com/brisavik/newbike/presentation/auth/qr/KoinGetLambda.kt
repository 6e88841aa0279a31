/*
 * Looks up a UserApi in the Koin scope of the given component, using the stored qualifier and
 * parameters. Each invoke asks the scope again, so whether the same instance comes back depends on
 * how UserApi is declared there.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.ComponentCallbacks
import app.api.user.UserApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin 스코프에서 [UserApi]를 가져옵니다.
 */
class KoinGetLambda(private val callbacks: ComponentCallbacks,
                    private val qualifier: Qualifier?,
                    private val parameters: ParametersDefinition?) : () -> UserApi {
    override fun invoke(): UserApi = callbacks.getKoinScope().get(UserApi::class, qualifier, parameters)
}
