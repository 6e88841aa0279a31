/*
 * Resolves the BizViewModel for an activity through Koin each time it is invoked, using the
 * activity's Koin scope, an optional qualifier and optional lazily built parameters, so it can
 * stand in wherever a () -> BizViewModel producer is expected.
 */
package com.kakao.wheel.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import app.wheel.call.BizViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * [BizViewModel]을 Koin에서 조회해 돌려주는 provider.
 *
 * extras 람다가 없거나 null을 돌려주면 activity의 기본 CreationExtras를 사용한다.
 */
class BizViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BizViewModel {

    override fun invoke(): BizViewModel {
        val viewModelStore = activity.viewModelStore
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The lookup goes through the activity's ViewModelStore, so repeated invocations within
        // one activity lifetime return the same instance instead of creating new ones.
        return resolveViewModel(
            BizViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
    }
}
