/*
 * Provides a lazy delegate for a PaymentState Mavericks view model, declared in a fragment that is
 * also a MavericksView. provideDelegate passes the view model class, a key made from keyClass's
 * name, the forExistingViewModel flag and the initializer to Mavericks' delegate factory. The view
 * model is therefore looked up or created only when the property is first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.searchdestination

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.brisavik.newbike.presentation.home.PaymentState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate2<T, VM : MavericksViewModel<PaymentState>> constructor(
private val viewModelClass: KClass<VM>,
private val forExistingViewModel: Boolean,
private val initializer: Function1<MavericksStateFactory<VM, PaymentState>, VM>,
private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef,
               property,
               viewModelClass,
               { keyClass.java.name }, PaymentState::class,
               forExistingViewModel,
               initializer)
    }
}
