/*
 * Exposes the businessCategoriesAsync property of CategoryState as a reusable property reference
 * whose getter returns a Mavericks Async.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.presentation.home.CategoryState
import kotlin.jvm.internal.PropertyReference1Impl

internal object BusinessCategoriesAsyncProperty : PropertyReference1Impl(
    CategoryState::class.java,
    "businessCategoriesAsync",
    "getBusinessCategoriesAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Any receiver other than a HomeState or CategoryState mismatch throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as CategoryState).businessCategoriesAsync
    }
}
