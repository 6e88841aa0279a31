/*
 * Resolves the VehicleViewModel for an activity through Koin each time it is invoked, using the
 * activity's Koin scope, an optional qualifier and optional lazily built parameters.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import app.vehicle.VehicleViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * [VehicleViewModel]을 Koin에서 조회해 돌려주는 provider.
 *
 * extras 람다가 없거나 null을 돌려주면 activity의 기본 CreationExtras를 사용한다.
 */
class VehicleViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> VehicleViewModel {

    override fun invoke(): VehicleViewModel {
        val viewModelStore = activity.viewModelStore
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Going through the activity's ViewModelStore means repeated invocations during one
        // activity lifetime return the same instance, and the parameters are only used when it is
        // first created.
        return resolveViewModel(
            VehicleViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
    }
}
