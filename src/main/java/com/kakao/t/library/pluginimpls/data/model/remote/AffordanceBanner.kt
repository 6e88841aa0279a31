/*
 * Gson-mapped banner record, named by its JSON keys, that also decides whether its landing link
 * opens outside the app.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

import com.google.gson.annotations.SerializedName

data class AffordanceBanner(
    @SerializedName("id")
    val id: Int,
    @SerializedName("order")
    val order: Int,
    @SerializedName("contents")
    val contents: String,
    @SerializedName("key_img_url")
    val keyImgUrl: String,
    @SerializedName("key_img_landing_url")
    val landingUrl: String,
    @SerializedName("link_url_type")
    val landingType: String,
    @SerializedName("highlight_color")
    val highlightColor: String?,
) {
    /**
     * Any link type other than exactly "KAKAOT", with case counted, opens externally.
     */
    fun shouldOpenExternal(): Boolean = landingType != "KAKAOT"
}
