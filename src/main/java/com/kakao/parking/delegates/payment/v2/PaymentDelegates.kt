package com.kakao.parking.delegates.payment.v2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.PaymentConfig
import com.kakao.parking.delegates.payment.v2.model.toLogViewState
import com.kakao.parking.presentation.parkingpass.registration.CarType
import kotlin.experimental.ExperimentalTypeInference

/**
 * The payment delegate of a fragment, with the sheet's options given by [options] (read when the
 * fragment is created).
 */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("paymentDelegateWithOptions")
fun Fragment.paymentDelegate(options: () -> LogViewState): PaymentDelegateProvider =
    PaymentDelegateProvider(lifecycle, CarType.Empty, options) { childFragmentManager }

/**
 * The payment delegate of a fragment, with the sheet's options taken from the config [config]
 * gives.
 */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("paymentDelegateWithConfig")
fun Fragment.paymentDelegate(config: () -> PaymentConfig): PaymentDelegateProvider =
    PaymentDelegateProvider(lifecycle, CarType.Empty, { config().toLogViewState() }) { childFragmentManager }

/**
 * The payment delegate of an activity, with the sheet's options taken from [config];
 * [onCreated] runs when the delegate is added.
 */
fun FragmentActivity.paymentDelegate(
    config: PaymentConfig = PaymentConfig(),
    onCreated: () -> Unit = {},
): PaymentDelegateProvider =
    PaymentDelegateProvider(lifecycle, CarType.Empty, { onCreated(); config.toLogViewState() }) { supportFragmentManager }
