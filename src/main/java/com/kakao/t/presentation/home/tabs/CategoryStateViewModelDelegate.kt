/*
 * Supplies the Mavericks property delegate for a fragment's CategoryState view model. When the
 * delegated property is declared, provideDelegate hands the view model class, key function, state
 * class, retain flag and initializer to the global Mavericks delegate factory, which returns the
 * Lazy that backs the property. The factory, not this class, decides when the initializer runs.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.CategoryState
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class CategoryStateViewModelDelegate<T>(
    private val viewModelClass: KClass<out MavericksViewModel<CategoryState>>,
    private val retainState: Boolean,
    private val initializer: (MavericksStateFactory<MavericksViewModel<CategoryState>, CategoryState>) -> MavericksViewModel<CategoryState>,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, MavericksViewModel<CategoryState>>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(fragment: T, kProperty: KProperty<*>): Lazy<MavericksViewModel<CategoryState>> {
        val viewModelDelegateFactory = Mavericks.viewModelDelegateFactory
        // The cast only drops the out-projection to fit the factory's signature; generics are
        // erased, so nothing is checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val kClass = viewModelClass as KClass<MavericksViewModel<CategoryState>>
        // keyProvider is wrapped, not called, so the key is read whenever the factory needs it
        // rather than once here.
        return viewModelDelegateFactory.createLazyViewModel(fragment, kProperty, kClass, CategoryStateKeyProvider(keyProvider), CategoryState::class, retainState, initializer)
    }
}
