package com.kakao.rentcar.presentation.inbooking.payment

import android.content.ComponentCallbacks
import qualifier.KoinQualifier
import scope.KoinScopeHelper
import navigation.NavigationApi

class SecondServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: KoinQualifier?, private val parameters: (() -> Any?)?) : () -> NavigationApi {
    override fun invoke(): NavigationApi {
        // Resolves NavigationApi from the Koin scope of callbacks on every call, because nothing
        // is cached here.
        return KoinScopeHelper.getKoinScope(callbacks).get(NavigationApi::class, qualifier, parameters)
    }
}
