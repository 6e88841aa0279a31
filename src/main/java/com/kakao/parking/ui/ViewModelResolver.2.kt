package com.kakao.parking.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import onsite.OnSiteViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelResolver(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> OnSiteViewModel {

    /**
     * Resolves OnSiteViewModel through the activity's ViewModelStore.
     */
    override fun invoke(): OnSiteViewModel {
        val viewModelStore = activity.viewModelStore
        // Without an extras provider, the activity's default creation extras are used.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // While the store lives, repeated calls get the instance already stored rather than a new
        // one.
        return resolveViewModel(
            OnSiteViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
