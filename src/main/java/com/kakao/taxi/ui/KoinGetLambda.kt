package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
/**
 * [callbacks]의 Koin 스코프에서 [DeepLinkHandler]를 가져옴
 *
 * @param qualifier 조회에 사용할 qualifier를 전달
 * @param parameters 조회에 사용할 파라미터 정의를 전달
 */
internal class KoinGetLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : () -> DeepLinkHandler {

    /**
     * Resolves anew from the callbacks' Koin scope on every invoke, not once at construction. The
     * cast is unchecked and erased, so nothing is checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): DeepLinkHandler {
        // 파라미터 정의의 반환 타입을 스코프 조회 시그니처에 맞추기 위한 캐스트
        return callbacks.getKoinScope().get(DeepLinkHandler::class, qualifier, parameters as Function0<Nothing>?)
    }
}
