/*
 * Resolves a UserApi from the Koin scope of the given component each time it is invoked, passing
 * the optional qualifier and parameter supplier through unchanged.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.content.ComponentCallbacks
import app.api.user.UserApi
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class KoinScopeResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?
) : Function0<UserApi> {
    override fun invoke(): UserApi {
        return callbacks.getKoinScope().get(UserApi::class, qualifier, parameters)
    }
}
