/*
 * Resolves a BizDialogHelper as a ViewModel through Koin, stored in the ViewModelStore of the
 * producer's owner and created from the fragment's Koin scope.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.BizDialogHelper
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class ResolveRetryViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> BizDialogHelper {
    override fun invoke(): BizDialogHelper {
        // The owner is produced once per call before resolution; if it is another fragment or the
        // activity, the helper is shared with that owner's other users.
        val storeOwner = ownerProducer.invoke()
        return resolveViewModel(
            vmClass = BizDialogHelper::class,
            viewModelStore = storeOwner.viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope(),
            parameters = parameters,
            qualifier = qualifier,
        )
    }
}
