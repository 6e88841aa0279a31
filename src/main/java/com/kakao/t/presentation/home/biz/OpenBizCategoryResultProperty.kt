/*
 * Reflective property reference to BizHomeState.openBizCategoryResult, whose getter returns a
 * Mavericks Async value.
 */
package com.kakao.t.presentation.home.biz

import kotlin.jvm.internal.PropertyReference1Impl

private object OpenBizCategoryResultProperty : PropertyReference1Impl(
    BizHomeState::class.java,
    "openBizCategoryResult",
    "getOpenBizCategoryResult()Lcom/airbnb/mvrx/Async;",
    0
) {
  /**
   * A receiver that is not a BizHomeState makes this cast throw ClassCastException.
   */
  override fun get(receiver: Any?): Any? = (receiver as BizHomeState).openBizCategoryResult
}
