/*
 * Builds HomeSearchViewModel through Koin for a fragment, with the store and extras looked up only
 * when invoke runs. Each call asks the store producer for its ViewModelStore, chooses creation
 * extras, takes the fragment's Koin scope and passes all of them to resolveViewModel with the
 * given qualifier and parameters.
 */
package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.ui.home.HomeSearchViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyHomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = storeProducer().viewModelStore
        val extrasProducer = extrasProducer
        // Extras from an explicit producer win; with no producer, the fragment's default creation
        // extras are used.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // The key argument is null, and parameters go in as the lambda itself rather than its
        // result.
        return resolveViewModel(
            HomeSearchViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
