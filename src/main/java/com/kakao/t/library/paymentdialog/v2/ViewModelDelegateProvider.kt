package com.kakao.t.library.paymentdialog.v2

import androidx.fragment.app.Fragment
import app.mavericks.MavericksViewModel
import app.mavericks.ViewModelDelegateBase
import app.mavericks.ViewModelDelegateFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Lazy delegate for a Mavericks view model. The instance is created on first property access, not
 * when the delegate is provided.
 */
class ViewModelDelegateProvider(
    private val viewModelClass: KClass<*>,
    private val retainState: Boolean,
    private val stateFactory: (Any?) -> Any,
    private val keyClass: KClass<*>,
) : ViewModelDelegateBase() {

    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<PaymentSetupDialogState>> {
        // The key is taken from keyClass, not viewModelClass, so different delegate classes
        // sharing one keyClass share one key.
        return ViewModelDelegateFactory.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            PaymentSetupDialogState::class,
            retainState,
            stateFactory
        )
    }
}
