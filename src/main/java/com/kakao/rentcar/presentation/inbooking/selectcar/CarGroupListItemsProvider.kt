/*
 * Reads carGroupListItems from the given SelectCarState and returns it unchanged.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal object CarGroupListItemsProvider {
    fun get(state: SelectCarState) = state.carGroupListItems
}
