/*
 * Producer that resolves a TaxiCallViewModel through Koin: each call takes the store from the
 * owner producer, extras from the extras producer or the fragment's defaults, and the fragment's
 * Koin scope.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.payment.TaxiCallViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelResolveLambda(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // ownerProducer runs on every invoke, so the store comes from whichever owner it returns
        // at that moment.
        val value = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // Always resolves TaxiCallViewModel.
        return resolveViewModel(TaxiCallViewModel::class, value, null, extras, qualifier, scope, parameters)
    }
}
