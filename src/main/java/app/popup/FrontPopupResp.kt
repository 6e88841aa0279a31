/*
 * Gson models for a front popup response: a popup with an id, a type and a list of content
 * entries, each carrying an image, a link and call-to-action settings.
 */
package app.popup

import com.google.gson.annotations.SerializedName

data class FrontPopupResp(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("popup_type")
    val popupType: String?,
    @SerializedName("popup_type_contents")
    val popupTypeContents: List<PopupTypeContentsResp?>?
) {
    /**
     * Every field except call2actionButtonAmount is nullable, so any of them may be missing from
     * the JSON. That field is a plain Int, and it sits beside two url/text button pairs.
     */
    data class PopupTypeContentsResp(
        @SerializedName("contents_type")
        val contentsType: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("link_type")
        val linkType: String?,
        @SerializedName("link_url")
        val linkUrl: String?,
        @SerializedName("call2action_button_amount")
        val call2actionButtonAmount: Int,
        @SerializedName("call2action_text_color")
        val call2actionTextColor: String?,
        @SerializedName("call2action_background_color")
        val call2actionBackgroundColor: String?,
        @SerializedName("call2action_button_1_url")
        val call2actionButton1Url: String?,
        @SerializedName("call2action_button_1_text")
        val call2actionButton1Text: String?,
        @SerializedName("call2action_button_2_url")
        val call2actionButton2Url: String?,
        @SerializedName("call2action_button_2_text")
        val call2actionButton2Text: String?,
        @SerializedName("description")
        val description: String?
    )
}
