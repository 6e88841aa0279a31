/*
 * Returns a lazy Mavericks view model delegate by forwarding to the library's delegate factory
 * with State fixed as the state class; the flag and factory pass through unchanged.
 */
package com.brisavik.newbike.presentation.altelio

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
class ViewModelDelegateProvider<T, VM : MavericksViewModel<State>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<VM, State>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Keys the view model by keyClass's Java name, so delegates given the same key class ask for
     * the same key.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            State::class,
            forExistingViewModel,
            viewModelFactory
        )
}
