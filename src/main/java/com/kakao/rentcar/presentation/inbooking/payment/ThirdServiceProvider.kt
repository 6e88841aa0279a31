package com.kakao.rentcar.presentation.inbooking.payment

import android.content.ComponentCallbacks
import qualifier.KoinQualifier
import feature.ThirdService
import scope.KoinScopeHelper

class ThirdServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: KoinQualifier?, private val parameters: (() -> Any?)?) : () -> ThirdService {
    override fun invoke(): ThirdService {
        // Resolves ThirdService from the Koin scope of callbacks on every call, because nothing is
        // cached here.
        return KoinScopeHelper.getKoinScope(callbacks).get(ThirdService::class, qualifier, parameters)
    }
}
