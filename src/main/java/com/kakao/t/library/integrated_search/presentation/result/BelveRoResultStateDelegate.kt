package com.kakao.t.library.integrated_search.presentation.result

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Provides the lazy view model delegate for [BelveRoResultState]. */
class BelveRoResultStateDelegate(
    private val viewModelClass: KClass<*>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: v_2) -> K_2<*>,
    private val keyClass: KClass<*>
) : l_2() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<K_2<BelveRoResultState>> {
        // keyClass, not viewModelClass, names the key. This matches the key the result factory
        // lambda builds when given the same class.
        return j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(
                keyClass
            ),
            BelveRoResultState::class,
            persistState,
            viewModelFactory
        )
    }
}
