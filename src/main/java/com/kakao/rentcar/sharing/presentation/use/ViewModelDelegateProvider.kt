package com.kakao.rentcar.sharing.presentation.use

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import app.mavericks.MavericksView
import app.mavericks.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegateProvider<T, VM : MavericksViewModel<UseState>>(
    private val viewModelClass: KClass<VM>,
    private val flag: Boolean,
    private val factory: (MavericksStateFactory<VM, UseState>) -> VM,
    private val nameClass : KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return with(Mavericks.viewModelDelegateFactory) {
            // The key lambda returns nameClass's class name, matching ViewModelFactoryLambda. Flag
            // and factory are passed through unchanged, and the view model is created lazily.
            thisRef.createLazyViewModel(
                property,
                viewModelClass,
                { nameClass.java.name },
                UseState::class,
                flag,
                factory
            )
        }
    }
}
