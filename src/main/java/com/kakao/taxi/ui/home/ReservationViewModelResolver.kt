/*
 * Generic form of the Koin view model lookup: a function object that, each time it is called,
 * resolves a view model of the stored class in the store supplied by the owner producer. Extras
 * come from the optional producer or else from the fragment's defaults, and the Koin scope is
 * taken from the fragment. Callers can build it through the companion factories, which fix the
 * class to PaymentViewModel3 or TaxiCallViewModel and pass every other argument through unchanged.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel
import kotlin.reflect.KClass

/**
 * Resolves a view model ([PaymentViewModel3] or [TaxiCallViewModel]) through Koin in the store of
 * the given owner, falling back to the fragment's default creation extras.
 */
class ReservationViewModelResolver<VM : ViewModel>(
    private val fragment: Fragment,
    private val vmClass: KClass<VM>,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?,
) : () -> VM {

    /**
     * Producers run on every call rather than at construction, so the owner, extras and Koin scope
     * are read only when the view model is actually requested, for example after the fragment is
     * attached.
     */
    override fun invoke(): VM {
        val viewModelStore = storeOwnerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = vmClass,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProducer,
        )
    }

    /**
     * Each factory only fixes vmClass; its remaining arguments are forwarded positionally in
     * constructor order.
     */
    companion object {
        /** Resolves [PaymentViewModel3]. */
        fun forPayment(
            fragment: Fragment,
            qualifier: Qualifier?,
            storeOwnerProducer: () -> ViewModelStoreOwner,
            extrasProducer: (() -> CreationExtras)?,
            parametersProducer: ParametersDefinition?,
        ): ReservationViewModelResolver<PaymentViewModel3> = ReservationViewModelResolver(
            fragment, PaymentViewModel3::class, qualifier, storeOwnerProducer, extrasProducer, parametersProducer,
        )

        /**
         * Same as forPayment but bound to TaxiCallViewModel; the differently named parameters map
         * one-to-one onto storeOwnerProducer, extrasProducer and parametersProducer.
         */
        fun forTaxiCall(
            fragment: Fragment,
            qualifier: Qualifier?,
            viewModelStoreOwnerProvider: () -> ViewModelStoreOwner,
            creationExtrasProvider: (() -> CreationExtras)?,
            parametersProvider: ParametersDefinition?,
        ): ReservationViewModelResolver<TaxiCallViewModel> = ReservationViewModelResolver(
            fragment, TaxiCallViewModel::class, qualifier, viewModelStoreOwnerProvider, creationExtrasProvider, parametersProvider,
        )
    }
}
