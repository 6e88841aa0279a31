package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Builds the lazy view model for MainState, with the key supplied by keyFactory.
 */
class MainStateViewModelDelegate<VM : MavericksViewModel<MainState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val initialStateFactory: (MavericksStateFactory<VM, MainState>) -> VM,
    private val keyFactory: () -> String,
) : MavericksDelegateProvider<Fragment, VM>() {
    /**
     * Runs when the delegated property is initialised. It returns a Lazy, so the view model is not
     * built then.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<VM> {
        // Because keyFactory is wrapped, the key is read only when the supplier is invoked.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef = thisRef,
            property = property,
            viewModelClass = viewModelClass,
            keyFactory = LazyKeySupplier(keyFactory),
            stateClass = MainState::class,
            existingViewModel = existingViewModel,
            initialStateFactory = initialStateFactory,
        )
    }
}
