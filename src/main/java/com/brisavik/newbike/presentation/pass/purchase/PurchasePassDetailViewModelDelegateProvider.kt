/*
 * Gives a fragment a lazily created PurchasePassDetailViewModel through the Mavericks delegate
 * factory, so nothing is built until the delegated property is first read. UserPropertiesState is
 * passed to the factory as the state class. activityViewModel chooses between fragment scope and
 * activity scope.
 */
package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class PurchasePassDetailViewModelDelegateProvider<T>(
    private val viewModelClass: KClass<PurchasePassDetailViewModel>,
    private val activityViewModel: Boolean,
    private val stateFactory: (MavericksStateFactory<PurchasePassDetailViewModel, UserPropertiesState>) -> PurchasePassDetailViewModel,
    private val nameClass: KClass<*>
) : MavericksDelegateProvider<T, PurchasePassDetailViewModel>() where T : Fragment, T : MavericksView {
    /**
     * Keys by nameClass rather than viewModelClass, so callers in one scope that pass the same
     * nameClass share one view model.
     */
    override operator fun provideDelegate(thisRef: T, property: KProperty<*>) =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            // The view model is keyed by the class name
            { nameClass.java.name },
            UserPropertiesState::class,
            activityViewModel,
            stateFactory
        )
}
