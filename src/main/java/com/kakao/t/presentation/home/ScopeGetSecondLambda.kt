package com.kakao.t.presentation.home

import analytics2.AnalyticsAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin 스코프에서 AnalyticsAdapter를 가져오는 람다 함수
 * 
 * 스코프 컴포넌트면 자신의 스코프에서, 아니면 루트 스코프에서
 * AnalyticsAdapter 인스턴스를 가져오는 역할을 합니다.
 */
class ScopeGetSecondLambda(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    
    override fun invoke(): Any {
        // A KoinScopeComponent resolves from its own scope; any other uses the root scope of its
        // Koin.
        val scope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // A null qualifier requests the unqualified AnalyticsAdapter definition.
        return scope.get<AnalyticsAdapter>(qualifier, parameters)
    }
}
