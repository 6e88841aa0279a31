package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import dependency.CallFailDependency
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
/**
 * [callbacks]의 Koin 스코프에서 [CallFailDependency]를 가져옴
 *
 * @param qualifier 조회에 사용할 qualifier를 전달
 * @param parameters 조회에 사용할 파라미터 정의를 전달
 */
internal class KoinGetSecondLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : () -> CallFailDependency {

    /**
     * Resolves anew from the callbacks' Koin scope on every invoke. The cast is unchecked and
     * erased, so it adds no runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): CallFailDependency {
        // 파라미터 정의의 반환 타입을 스코프 조회 시그니처에 맞추기 위한 캐스트
        return callbacks.getKoinScope().get(CallFailDependency::class, qualifier, parameters as Function0<Nothing>?)
    }
}
