/*
 * Acts as a property delegate provider: when a fragment property is delegated to it, it asks the
 * Mavericks delegate factory for a lazy view model over AmlCddState. The key comes from the Java
 * name of keyClass, while existingViewModel and viewModelProvider decide whether an instance is
 * looked up or built. Nothing is created until the lazy value is first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.platform_v2.aml

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<T, VM : MavericksViewModel<AmlCddState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: Function1<MavericksStateFactory<VM, AmlCddState>, VM>,
    private val keyClass: KClass<VM>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            this.viewModelClass,
            ViewModelClassName(this.keyClass),
            AmlCddState::class,
            this.existingViewModel,
            this.viewModelProvider
        )
    }
}
