package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import mavericks.Mavericks
import mavericks.MavericksDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Pairs PurchasePassDetailViewModel with the UserPropertiesState class as its state type, and uses
 * stateFactory to build the initial state.
 */
class PurchasePassDetailViewModelDelegateProvider(
    private val viewModelClass: KClass<out PurchasePassDetailViewModel>,
    private val activityViewModel: Boolean,
    private val stateFactory: (Any?) -> PurchasePassDetailViewModel?,
    private val nameClass: KClass<*>
) : MavericksDelegateProvider<Fragment, PurchasePassDetailViewModel>() {
    /**
     * The view model is created lazily, on first access to the delegated property.
     * activityViewModel picks activity or fragment scope.
     */
    override operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>) =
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
