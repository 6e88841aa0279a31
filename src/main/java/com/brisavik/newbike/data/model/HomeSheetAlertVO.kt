/*
 * Wraps one optional alert: a null home_alert means none; when present, all five string fields are
 * non-null.
 */
package com.brisavik.newbike.data.model

data class HomeSheetAlertVO(
    val home_alert: HomeSheetAlertContentVO?,
) {
    data class HomeSheetAlertContentVO(
        val icon_img_url: String,
        val main_title: String,
        val sub_title: String,
        val landing_url: String,
        val type: String,
    )
}
