/*
 * Lets a Mavericks fragment declare a MainState view model property with the by keyword.
 * provideDelegate passes the view model class, key provider, storage flag and factory to
 * Mavericks' delegate factory and returns the Lazy it builds.
 */
package com.kakao.galnemex.presentation.operation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides the lazy delegate for a [MainState] view model with a custom state factory provider.
 */
@OptIn(InternalMavericksApi::class)
public class MainStateViewModelDelegate<T, VM : MavericksViewModel<MainState>>(
  private val viewModelClass: KClass<VM>,
  private val forceStorage: Boolean,
  private val stateFactoryProvider: (MavericksStateFactory<VM, MainState>) -> VM,
  private val keyProvider: () -> String,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
  /**
   * Kotlin calls this once for each delegated property. The returned Lazy then stands for that
   * property in the fragment.
   */
  public override operator fun provideDelegate(
    thisRef: T,
    property: KProperty<*>,
  ): Lazy<VM> {
    // The key provider is passed as a function wrapped in StringProviderAction, which forwards
    // each call to it unchanged.
    val lazyViewModel = Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property,
        viewModelClass, StringProviderAction(keyProvider), MainState::class, forceStorage, stateFactoryProvider)
    return lazyViewModel
  }
}
