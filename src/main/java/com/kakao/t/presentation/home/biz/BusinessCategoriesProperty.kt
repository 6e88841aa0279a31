/*
 * Reflective property reference to BizHomeState.businessCategories, whose getter signature returns
 * a java.util.List.
 */
package com.kakao.t.presentation.home.biz

import kotlin.jvm.internal.PropertyReference1Impl

private object BusinessCategoriesProperty : PropertyReference1Impl(
    BizHomeState::class.java,
    "businessCategories",
    "getBusinessCategories()Ljava/util/List;",
    0
) {
  /**
   * A receiver that is not a BizHomeState makes this cast throw ClassCastException.
   */
  override fun get(receiver: Any?): Any? = (receiver as BizHomeState).businessCategories
}
