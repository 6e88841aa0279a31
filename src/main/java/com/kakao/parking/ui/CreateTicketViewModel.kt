package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.t.common.ui.viewmodel.PriceViewModel
import o.a.b.b.e.a.getViewModel

class CreateTicketViewModel(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier,
        private val parameters: (() -> ParametersHolder)?,
        private val owner: (() -> ViewModelOwner)?,
        private val extras: (() -> ViewModelOwner)?
) : Function0<ViewModel> {

    /**
     * Resolves the shared PriceViewModel from the common UI package; the nullable lambdas are
     * passed on unchanged.
     */
    override fun invoke(): ViewModel = activity.getViewModel(qualifier, parameters, owner, PriceViewModel::class, extras)
}
