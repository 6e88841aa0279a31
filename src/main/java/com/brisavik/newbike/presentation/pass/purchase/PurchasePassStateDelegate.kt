/*
 * Gives a fragment that is a MavericksView a lazy delegate for a view model holding
 * PurchasePassState; on first read the Mavericks delegate factory resolves it through
 * viewModelProvider, such as PurchasePassStateFactory, which uses the same key.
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

/**
 * Works like PaymentSetupStateDelegate but with PurchasePassState as the state type;
 * forExistingViewModel is passed through untouched, so its effect is whatever the Mavericks
 * factory gives it.
 */
@OptIn(InternalMavericksApi::class)
public class PurchasePassStateDelegate<T, VM : MavericksViewModel<PurchasePassState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, PurchasePassState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        // Nothing is created until the property is first read; the key is the key class name, the
        // same key the factories pass to MavericksViewModelProvider.get.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PurchasePassState::class,
            forExistingViewModel,
            viewModelProvider,
        )
    }
}
