package com.brisavik.newbike.presentation.auth.qr

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelLazyDelegate(
  private val viewModelClass: KClass<out K_2<AuthQRState>>,
  private val toRestore: Boolean,
  private val viewModelFactory: (v_2<AuthQRViewModel, AuthQRState>) -> K_2<AuthQRState>,
  private val keyClass: KClass<*>,
) : l_2<Fragment, K_2<AuthQRState>>() {

  /**
   * Returns a Lazy, so nothing is created here. The key comes from
   * ViewModelClassNameProvider(keyClass) and must match the factory's keyClass.
   */
  override fun provideDelegate(
    thisRef: Fragment,
    property: KProperty<*>,
  ): Lazy<K_2<AuthQRState>> = j_2.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, ViewModelClassNameProvider(keyClass), AuthQRState::class, toRestore, viewModelFactory,)
}
