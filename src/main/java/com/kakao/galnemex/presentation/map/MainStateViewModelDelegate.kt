package com.kakao.galnemex.presentation.map

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Builds the lazy view model for MainState, with the key supplied by keyFactory.
 */
class MainStateViewModelDelegate<VM : K_2<MainState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val initialStateFactory: (v_2<VM, MainState>) -> VM,
    private val keyFactory: () -> String,
) : l_2<Fragment, VM>() {
    /**
     * Runs when the delegated property is initialised. It returns a Lazy, so the view model is not
     * built then.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<VM> {
        // Because keyFactory is wrapped, the key is read only when the supplier is invoked.
        return j_2.viewModelDelegateFactory.createLazyViewModel(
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
