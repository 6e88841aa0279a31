/*
 * Supplies a lazy Mavericks view model for a fragment property whose state type is fixed to
 * MainState. provideDelegate runs when the property is declared with by. It passes the view model
 * class, the key function wrapped in LazyKeySupplier, the existingViewModel flag and the initial
 * state factory to the Mavericks delegate factory. The factory returns a Lazy, so the view model
 * is resolved on first access and not when the property is delegated.
 */
package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class MainStateViewModelDelegate<T, VM : MavericksViewModel<MainState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val initialStateFactory: (MavericksStateFactory<VM, MainState>) -> VM,
    private val keyFactory: () -> String,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            LazyKeySupplier(keyFactory),
            MainState::class,
            existingViewModel,
            initialStateFactory,
        )
    }
}
