package com.brisavik.newbike.presentation.auth.entercode

import androidx.fragment.app.Fragment
import e8.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Provides the lazy view model delegate, keyed by the view model class name. */
class ViewModelDelegateProvider<VM : MavericksViewModel<AuthEnterCodeState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val initialize: Function1<MavericksStateFactory<VM, AuthEnterCodeState>, VM>,
    private val nameClass: KClass<VM>
) : MavericksDelegateProvider<Fragment, VM>() {
    /**
     * Returns a Lazy, so no view model is built here; it is created on first read. The key comes
     * from nameClass, not viewModelClass, and forExistingViewModel is passed through unchanged.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(nameClass),
            AuthEnterCodeState::class,
            forExistingViewModel,
            initialize
        )
    }
}
