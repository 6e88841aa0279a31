/*
 * Looks up NaviSettingsStore in the Koin scope of the given component each time it is invoked,
 * using the stored qualifier and parameter factory, which may both be null.
 */
package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier as KoinQualifier

class NaviSettingsStoreProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<NaviSettingsStore> {
    override fun invoke(): NaviSettingsStore {
        return componentCallbacks.getKoinScope().get(NaviSettingsStore::class, qualifier, parameters)
    }
}
