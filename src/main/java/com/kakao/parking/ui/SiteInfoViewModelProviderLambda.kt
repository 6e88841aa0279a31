package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import o.a.b.b.e.a.getViewModel

/**
 * Looks up a SiteInfoViewModel with the activity as receiver on each invocation.
 */
class SiteInfoViewModelProviderLambda(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: Function0<*>?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: Function0<*>?
) : () -> SiteInfoViewModel {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): SiteInfoViewModel {
        // Both casts are unchecked because of erasure, so null producers pass through and any
        // result type is accepted.
        return activity.getViewModel(
            qualifier,
            stateProducer as Function0<Nothing>?,
            ownerProducer,
            SiteInfoViewModel::class,
            parametersProducer as Function0<Nothing>?
        )
    }
}
