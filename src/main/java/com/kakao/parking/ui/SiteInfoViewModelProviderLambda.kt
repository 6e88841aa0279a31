/*
 * Resolves a SiteInfoViewModel through Koin for the wrapped activity. Each call goes through the
 * activity's ViewModelStore, so the instance stored for this class and qualifier is reused across
 * calls instead of being rebuilt.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class SiteInfoViewModelProviderLambda(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: Function0<*>?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: Function0<*>?
) : () -> SiteInfoViewModel {
    /**
     * The unchecked cast lets the untyped parameters producer be passed where Koin wants a
     * ParametersHolder producer. Null means no parameters, and a given producer must return a
     * ParametersHolder once invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): SiteInfoViewModel =
        // The view model lives in the activity's store, made by the activity's Koin scope.
        resolveViewModel(
            SiteInfoViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parametersProducer as (() -> ParametersHolder)?,
        )
}
