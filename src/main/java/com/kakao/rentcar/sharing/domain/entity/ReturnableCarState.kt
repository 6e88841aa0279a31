/*
 * Lists the check items for a returnable car state. Each item holds string resource ids for a
 * message, a sub-message and a button label, and its getters turn those ids into text through the
 * Context they are given.
 */
package com.kakao.rentcar.sharing.domain.entity

import android.content.Context
import androidx.annotation.StringRes
import app.resources6.StringIds as SharingStringIds

/**
 * 반납 가능한 차량 상태 정보
 * @property checkItems 체크 아이템
 */
data class ReturnableCarState(
    val checkItems: List<CheckItem>,
) {
    /**
     * Each constant gives a list of message ids, which are not marked as string resources, plus
     * one sub-message id and one button id.
     */
    enum class CheckItem(
        private val textResList: List<Int>,
        @StringRes private val subTextRes: Int,
        @StringRes private val buttonTextRes: Int,
    ) {
        ENGINE_ON(
            listOf(
                SharingStringIds.sharing_return_system_check_engine_on_message_1,
                SharingStringIds.sharing_return_system_check_engine_on_message_2),
            SharingStringIds.sharing_return_system_check_engine_on_sub_message,
            SharingStringIds.sharing_return_system_check_engine_on_button,
        ),
        DOOR_UNLOCK(
            listOf(
                SharingStringIds.sharing_return_system_check_door_unlock_message_1,
                SharingStringIds.sharing_return_system_check_door_unlock_message_2),
            SharingStringIds.sharing_return_system_check_door_unlock_sub_message,
            SharingStringIds.sharing_return_system_check_door_unlock_button,
        ),
        ;

        /**
         * Resolves each message id in list order and joins the texts with newlines, so ENGINE_ON
         * gives its first message, a line break, then its second; an empty list would give an
         * empty string.
         */
        fun getText(context: Context): String {
            return textResList.joinToString(
                separator = "\n",
                transform = { context.getString(it) },
            )
        }

        fun getSubText(context: Context): String = context.getString(subTextRes)

        fun getButtonText(context: Context): String = context.getString(buttonTextRes)
    }
}
