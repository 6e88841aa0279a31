/*
 * Supplies the BaseCallFlowViewModel lazily through Koin. On each call it gathers the store, the
 * creation extras and the fragment's Koin scope. It then delegates to resolveViewModel with no
 * explicit key. The returned instance lives in whichever ViewModelStore the provider yields, so
 * calls against the same store get the same cached instance.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.BaseCallFlowViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class LazyViewModelProviderB(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> BaseCallFlowViewModel {
    /**
     * The suppression covers the unchecked cast of the parameters producer below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): BaseCallFlowViewModel {
        val viewModelStore = storeOwnerProvider().viewModelStore
        // Caller-supplied extras win, and the fragment's default creation extras are used only
        // when no extras provider was given.
        val creationExtras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // The parameters producer is handed through unchanged.
        return resolveViewModel(
            BaseCallFlowViewModel::class,
            viewModelStore,
            null, creationExtras,
            qualifier, scope,
            parameters as Function0<Nothing>?
        )
    }
}
