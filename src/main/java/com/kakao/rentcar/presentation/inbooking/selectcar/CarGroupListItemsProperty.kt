/*
 * Holds a reference to the carGroupListItems property of SelectCarState.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val CarGroupListItemsProperty = SelectCarState::carGroupListItems
