/*
 * Models a serializable front popup with a type and a list of contents. Gson SerializedName
 * annotations map wire strings onto enum constants. The companion converters map the same strings
 * by hand and return null for anything else, except colours, which fall back to BLACK. ColorType
 * turns its constant into a translucent ARGB int.
 */
package app.popup3

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class FrontPopup(
    val id: Int?,
    val popupType: PopupType?,
    val contents: List<PopupContents>?
) : Serializable {

    enum class PopupType {
        @SerializedName("part")
        PART, // 부분 팝업

        @SerializedName("roll")
        ROLL; // 롤링


    }

    enum class ContentType {
        @SerializedName("image")
        IMAGE
    }

    enum class LinkType {
        @SerializedName("IN-APP")
        IN_APP,

        @SerializedName("WEB-BROWSER")
        WEB_BROWSER
    }

    data class PopupContents(
        val contentsType: ContentType?,
        val contentImgUrl: String?,

        val contentLinkType: LinkType?,
        val contentLink: String?,

        val btnActionCount: Int,

        val actionTxtColor: String?,
        val btnBgColor: ColorType,
        val btn1Url: String?,
        val btn1Txt: String?,
        val btn2Url: String?,
        val btn2Txt: String?,
        val description: String?,
    ) : Serializable

    /**
     * Has no SerializedName, so Gson matches the constant names exactly.
     */
    enum class ColorType {
        // "BLACK"
        BLACK,
        // "WHITE"
        WHITE;

        /**
         * Colours are #AARRGGBB, so BLACK is black at alpha 0x80 (about half) and WHITE is white
         * at alpha 0x33 (about a fifth).
         */
        fun toColorInt(): Int {
            return when (this) {
                BLACK -> Color.parseColor("#80000000")
                WHITE -> Color.parseColor("#33FFFFFF")
            }
        }
    }

    companion object {
        fun convertPopupType(popupType: String?): PopupType? {
            // Matching is exact and case-sensitive, so "Part" gives null.
            return if (popupType == "part") {
                PopupType.PART
            } else if (popupType == "roll") {
                PopupType.ROLL
            } else {
                null
            }
        }

        fun convertContentType(contentType: String?): ContentType? {
            return if (contentType == "image") {
                ContentType.IMAGE
            } else {
                null
            }
        }

        fun convertLinkType(linkType: String?): LinkType? {
            return if (linkType == "IN-APP") {
                LinkType.IN_APP
            } else if (linkType == "WEB-BROWSER") {
                LinkType.WEB_BROWSER
            } else {
                null
            }
        }

        fun convertColorType(txtColor: String?): ColorType {
            // Only this converter ignores case and never returns null: "white" gives WHITE, while
            // null or "gray" gives BLACK.
            return if (txtColor?.uppercase(Locale.ROOT) == "WHITE") {
                ColorType.WHITE
            } else {
                ColorType.BLACK
            }
        }
    }
}
