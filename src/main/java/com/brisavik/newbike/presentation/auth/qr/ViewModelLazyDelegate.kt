/*
 * Property delegate provider that lets a Mavericks fragment declare its AuthQRState view model
 * lazily. When the property is declared, it asks the Mavericks delegate factory for a Lazy whose
 * key comes from ViewModelClassNameProvider and whose construction is handed to the given factory
 * function.
 */
package com.brisavik.newbike.presentation.auth.qr

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class ViewModelLazyDelegate<T, VM : MavericksViewModel<AuthQRState>>(
  private val viewModelClass: KClass<VM>,
  private val toRestore: Boolean,
  private val viewModelFactory: (MavericksStateFactory<VM, AuthQRState>) -> VM,
  private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

  /**
   * Nothing is built here; the returned Lazy defers creation until first access. The toRestore
   * flag and the factory are passed through unchanged, and keyClass must match the key class given
   * to ViewModelFactoryProvider.
   */
  override fun provideDelegate(
    thisRef: T,
    property: KProperty<*>,
  ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, ViewModelClassNameProvider(keyClass), AuthQRState::class, toRestore, viewModelFactory,)
}
