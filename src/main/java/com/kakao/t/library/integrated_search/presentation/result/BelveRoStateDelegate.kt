package com.kakao.t.library.integrated_search.presentation.result

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Provides the lazy view model delegate for [BelveRoState]. */
class BelveRoStateDelegate(
    private val viewModelClass: KClass<*>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: v_2) -> K_2<*>,
    private val keyProvider: () -> String
) : l_2() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<K_2<BelveRoState>> {
        // Wrapping keyProvider means it is not called here. The delegate calls it whenever it
        // needs the key. persistState and viewModelFactory are passed on unchanged.
        return j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            BelveRoStateKeyProvider(
                keyProvider = keyProvider
            ),
            BelveRoState::class,
            persistState,
            viewModelFactory
        )
    }
}
