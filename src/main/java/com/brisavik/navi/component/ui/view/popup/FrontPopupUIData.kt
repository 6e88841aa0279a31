/*
 * Holds the data for a front popup: an id, a popup type and a list of content pages. Each page has
 * an image, a link with its target type, and up to two buttons. The SerializedName annotations let
 * Gson map the JSON strings to enum constants, and ButtonBgColor turns the button background
 * choice into an ARGB color int. Everything is Serializable, so an instance can go through Java
 * serialization.
 */
package com.brisavik.navi.component.ui.view.popup

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FrontPopupUIData(
    val id: Int?,
    val popupType: PopupType?,
    val contents: List<PopupContents>?,
): Serializable {
    /**
     * One page of the popup; btnActionCount and btnBgColor are the only fields that cannot be
     * null.
     */
    data class PopupContents(
        val contentsType: ContentsType?, // image 만 사용
        val contentImgUrl: String?,
        val contentLinkType: ContentLinkType?,
        val contentLink: String?,
        val btnActionCount: Int,
        val actionTxtColor: String?,
        val btnBgColor: ButtonBgColor,
        val btn1Url: String?,
        val btn1Txt: String?,
        val btn2Url: String?,
        val btn2Txt: String?,
        val description: String?
    ): Serializable

    enum class PopupType {
        @SerializedName("part") PART,
        @SerializedName("roll") ROLL,
    }

    enum class ContentsType {
        @SerializedName("image") IMAGE,
    }

    enum class ContentLinkType {
        @SerializedName("IN-APP") IN_APP,
        @SerializedName("WEB-BROWSER") WEB_BROWSER
    }

    /**
     * Has no SerializedName, so Gson matches the constant names BLACK and WHITE exactly.
     */
    enum class ButtonBgColor {
        BLACK,
        WHITE;

        fun toColorInt(): Int {
            return when (this) {
                BLACK -> {
                    // Alpha is 0x80, which is black at about 50% opacity.
                    Color.parseColor("#80000000")
                }
                WHITE -> {
                    // Alpha is 0x33, which is white at about 20% opacity.
                    Color.parseColor("#33FFFFFF")
                }
            }
        }
    }
}
