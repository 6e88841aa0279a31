/*
 * Loads the config for the state's isBiz flag with ignoreCache set, and throws
 * IllegalStateException when the result is null.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.config.Config

internal suspend fun OrderViewModel.fetchConfig(state: OrderState): Config =
    checkNotNull(getConfigStart(isBiz = state.isBiz, ignoreCache = true))
