/*
 * Provides a property delegate by handing Mavericks' view model delegate factory the view model
 * class, key supplier, state class and creation function. The result is a lazy view model whose
 * state type is fixed to NowHereMainState.
 */
package com.kakao.t.now.here.presentation.main.map

import com.airbnb.mvrx.InternalMavericksApi
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class ViewModelDelegate<T, VM : MavericksViewModel<NowHereMainState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val stateFactory: (MavericksStateFactory<VM, NowHereMainState>) -> VM,
    private val key: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key supplier is wrapped in a lambda, so it runs only when the factory calls it. The
        // existingViewModel flag is passed through unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { key() },
            NowHereMainState::class,
            existingViewModel,
            stateFactory
        )
    }
}
