/*
 * Exposes the categoryOpenResult property of CategoryState as a reusable property reference whose
 * getter returns a Mavericks Async.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.presentation.home.CategoryState
import kotlin.jvm.internal.PropertyReference1Impl

internal object BizCategoryOpenResultProperty : PropertyReference1Impl(
    CategoryState::class.java,
    "categoryOpenResult",
    "getCategoryOpenResult()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Any receiver other than a CategoryState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CategoryState).categoryOpenResult
    }
}
