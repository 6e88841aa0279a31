package com.kakao.rentcar.presentation.inbooking.payment

import android.content.ComponentCallbacks
import qualifier.KoinQualifier
import scope.KoinScopeHelper
import service.ServiceInterface

class ServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: KoinQualifier?, private val parameters: (() -> Any?)?) : () -> ServiceInterface {
    override fun invoke(): ServiceInterface {
        // Resolves ServiceInterface from the Koin scope of callbacks on every call, because
        // nothing is cached here.
        return KoinScopeHelper.getKoinScope(callbacks).get(ServiceInterface::class, qualifier, parameters)
    }
}
