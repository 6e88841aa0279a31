/*
 * Wraps a single pass-support entry, which may be null as a whole.
 */
package com.brisavik.newbike.data.model

data class HomePassSupportVO (
    val pass_support: PassSupportVO?
){
    data class PassSupportVO (
        val pass_id: String?,
        val support_type: String,
        val remain_count: Int?,
        val icon_img_url: String,
        val border: Boolean,
        val message: String,
        val type: String?,
        val pass_name: String,
        val landing_page_type: String
    )
}
