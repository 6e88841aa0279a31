/*
 * Supplies lazy Mavericks view model delegates for fragments, one form for UseState view models
 * and one for AppKeyState view models. Each provideDelegate hands the fragment, property, view
 * model class, a key-name source, state class, existing-model flag and factory to the Mavericks
 * delegate factory, which builds the model on first access. The key name comes from a key class,
 * so pairing a provider with a factory made from the same class gives both one key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.use

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegateProvider<T, VM : MavericksViewModel<UseState>>(
    private val viewModelClass: KClass<VM>,
    private val flag: Boolean,
    private val factory: (MavericksStateFactory<VM, UseState>) -> VM,
    private val nameClass : KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * The name lambda returns the key class's Java name on each call.
     */
    override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return with(Mavericks.viewModelDelegateFactory) {
            createLazyViewModel(
                thisRef,
                property,
                viewModelClass,
                { nameClass.java.name },
                UseState::class,
                flag,
                factory
            )
        }
    }
}

/**
 * The AppKeyState form of [ViewModelDelegateProvider] (it stood under the same name in a second file).
 * Fragment view model delegate. Give it the same key class as the factory so both produce one key
 * name.
 */
internal class AppKeyViewModelDelegateProvider<T, VM : MavericksViewModel<AppKeyState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<VM, AppKeyState>) -> VM,
    private val viewModelKeyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelNameProvider(viewModelKeyClass),
            AppKeyState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }

}
