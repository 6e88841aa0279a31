/*
 * Reads carCategoriesAsync from the given SelectCarState and returns it unchanged.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal object CarCategoriesAsyncAccessor {
    fun get(state: SelectCarState) = state.carCategoriesAsync
}
