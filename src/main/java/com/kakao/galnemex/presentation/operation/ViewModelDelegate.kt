/*
 * Lets a Mavericks fragment declare an OperationState view model with a by delegate:
 * provideDelegate hands construction to Mavericks' configured delegate factory, passing the view
 * model class, a name-based key supplier, the persist flag and the creation function.
 */
package com.kakao.galnemex.presentation.operation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class ViewModelDelegate<T, VM : MavericksViewModel<OperationState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initialStateFactory: (MavericksStateFactory<VM, OperationState>) -> VM,
    private val viewModelNameClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Runs once when the delegated property is bound; the returned Lazy builds the view model only
     * on first access.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelNameProvider(viewModelNameClass),
            OperationState::class,
            persistState,
            initialStateFactory
        )
}
