/*
 * Supplier that resolves ThirdService from the Koin scope of the given component each time it is
 * invoked, passing the optional qualifier and parameters through unchanged.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import service.ThirdService

public class KoinScopeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Nothing>?,
) : Function0<Any> {
    public override fun invoke(): Any =
        callbacks.getKoinScope().get(ThirdService::class, qualifier, parameters)
}
