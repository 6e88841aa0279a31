/*
 * Lets a fragment property declared with `by` get a lazily created SettingsViewModel from
 * Mavericks' delegate factory. It stores the class, the existing-view-model flag, the factory and
 * the key function. On provideDelegate it passes them on with SettingsState as the state class,
 * wrapping the key function in a ViewModelKeyProvider.
 */
package com.kakao.t.presentation.home.info

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class SettingsViewModelDelegate<T>(
    private val viewModelClass: KClass<SettingsViewModel>,
    private val existingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<SettingsViewModel, SettingsState>) -> SettingsViewModel,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, SettingsViewModel>() where T : Fragment, T : MavericksView {
    /**
     * Runs when the delegated property is declared. The returned Lazy creates or fetches the view
     * model on first access.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<SettingsViewModel> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelKeyProvider(keyProvider),
            SettingsState::class,
            existingViewModel,
            viewModelFactory
        )
    }
}
