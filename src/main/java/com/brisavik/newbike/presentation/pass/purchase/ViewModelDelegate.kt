/*
 * Supplies the property delegate used by the dialog. When a property is declared with it,
 * Mavericks' delegate factory builds a lazy view model whose key is the name of keyClass, and
 * creation goes through the supplied factory lambda, which receives a state factory. The state
 * type is fixed to PassPurchasePaymentSetupState, so only view models of that state fit here.
 */
@file:OptIn(InternalMavericksApi::class)

package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Creates the lazy view model delegate, keyed by the name of keyClass.
class ViewModelDelegate<T, VM : MavericksViewModel<PassPurchasePaymentSetupState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<VM, PassPurchasePaymentSetupState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Runs once per delegated property, and the view model is keyed by keyClass rather than
     * viewModelClass, so delegates that share a keyClass resolve to the same view model;
     * persistState is passed through unchanged.
     */
    override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PassPurchasePaymentSetupState::class,
            persistState,
            viewModelFactory
        )
    }
}
