/*
 * Gives a fragment that is a MavericksView a lazy property delegate for a view model whose state
 * is PassPurchasePaymentSetupState, handing its settings to the Mavericks delegate factory.
 */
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

@OptIn(InternalMavericksApi::class)
public class PaymentSetupStateDelegate<T, VM : MavericksViewModel<PassPurchasePaymentSetupState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, PassPurchasePaymentSetupState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        // The key lambda yields the key class's Java name, the same key PaymentSetupStateFactory
        // passes to MavericksViewModelProvider.get; forExistingViewModel and viewModelProvider go
        // through unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PassPurchasePaymentSetupState::class,
            forExistingViewModel,
            viewModelProvider
        )
    }
}
