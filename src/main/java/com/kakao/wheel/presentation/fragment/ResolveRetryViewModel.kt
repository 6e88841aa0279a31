package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.BizDialogHelper
import dj0.a_2
import ji0.getKoinScope
import qi0.resolveViewModel

internal class ResolveRetryViewModel(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any)?,
) : () -> BizDialogHelper {
    /**
     * ownerProducer runs on each call, and the view model lives in that owner's store, so its
     * lifetime follows that owner. Without extrasProducer, the fragment's default creation extras
     * are used.
     */
    override fun invoke(): BizDialogHelper {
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
