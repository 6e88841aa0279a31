/*
 * Resolves BookingViewModel through Koin, keeping it in the activity's ViewModelStore so repeated
 * calls during the activity's lifetime return the same instance. Creation extras come from the
 * supplied provider when one is given, otherwise from the activity's defaults. The Koin scope is
 * the activity's own.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class KoinViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BookingViewModel {
    override fun invoke(): BookingViewModel {
        val store = activity.viewModelStore
        val creationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()

        // The casts here are unchecked, which is why the class suppresses UNCHECKED_CAST.
        return resolveViewModel(
            BookingViewModel::class as KClass<BookingViewModel>,
            store,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        ) as BookingViewModel
    }
}
