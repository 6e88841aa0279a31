/*
 * Looks up a PageViewDelegate in the owner's Koin scope each time it is called, so the lookup
 * happens when it is invoked, not when it is constructed.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.util.analytics.PageViewDelegate

class GetPageViewDelegateFromScope(
        private val owner: KoinScopeComponent,
        private val qualifier: Qualifier,
        private val parameters: (() -> ParametersHolder)?
) : Function0<PageViewDelegate> {

    override fun invoke(): PageViewDelegate = owner.scope.get(qualifier, parameters)
}
