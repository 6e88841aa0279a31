package com.kakao.rentcar.sharing.presentation.use

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import app.mavericks.MavericksView
import app.mavericks.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Fragment view model delegate. Give it the same key class as the factory so both produce one key
 * name.
 */
internal class ViewModelDelegateProvider<T, VM : MavericksViewModel<AppKeyState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<VM, AppKeyState>) -> VM,
    private val viewModelKeyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * Runs once per delegated property. The view model is built only on first access of the
     * returned Lazy.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelNameProvider(viewModelKeyClass),
            AppKeyState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }

}
