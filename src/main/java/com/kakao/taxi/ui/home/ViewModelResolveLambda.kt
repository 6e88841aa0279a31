package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelResolveLambda(
  private val fragment: Fragment,
  private val qualifier: dj0.a_2?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: Function0<*>?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner producer is called on each invoke, so the store comes from the current owner.
        val value = ownerProducer().viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = ji0.a_2.getKoinScope(fragment)
        // Always resolves HomeViewModel2.
        return qi0.a_2.resolveViewModel(HomeViewModel2::class, value, null, extras, qualifier, scope, parameters)
    }
}
