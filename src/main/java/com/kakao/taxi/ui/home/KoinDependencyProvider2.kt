package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import app.paymentmethod.repository.UserInfoService
import org.koin.core.qualifier.Qualifier

class KoinDependencyProvider2(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val function: (() -> ParametersHolder)?
) : () -> UserInfoService {
	/**
	 * Looks up UserInfoService in the component's Koin scope at each call. Qualifier and
	 * parameters may be null.
	 */
	override fun invoke(): UserInfoService = callbacks.getKoinScope().get(qualifier, function)
}
