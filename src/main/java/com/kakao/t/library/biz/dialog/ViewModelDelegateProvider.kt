/*
 * Provides a lazy Mavericks view model delegate for BizGroupSelectorDialogFragment properties.
 * When a `by` property is declared, provideDelegate hands the class, key supplier, state class,
 * existing-only flag and factory to Mavericks' delegate factory. The view model is then built
 * through the factory on first access. The file-level opt-in covers the internal Mavericks APIs
 * used.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.biz.dialog

import app.groupselect.BizGroupSelectorViewModel
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegateProvider(
    private val vmClass: KClass<BizGroupSelectorViewModel>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<BizGroupSelectorViewModel, BizGroupSelectorState>) -> BizGroupSelectorViewModel,
    private val viewModelClass: KClass<BizGroupSelectorViewModel>
) : MavericksDelegateProvider<BizGroupSelectorDialogFragment, BizGroupSelectorViewModel>() {

    /**
     * Kotlin calls this once per delegated property; the returned Lazy defers creation until the
     * property is read.
     */
    override fun provideDelegate(
        thisRef: BizGroupSelectorDialogFragment,
        property: KProperty<*>
    ): Lazy<BizGroupSelectorViewModel> {
        // The key comes from viewModelClass through ViewModelClassNameProvider, and the view model
        // type comes from vmClass.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            vmClass,
            ViewModelClassNameProvider(viewModelClass),
            BizGroupSelectorState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }
}
