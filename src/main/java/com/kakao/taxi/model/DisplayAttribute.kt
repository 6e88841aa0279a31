/*
 * Describes one display entry deserialized by Gson, using the JSON keys given in each
 * @SerializedName: text, image links, a title plus five image/tip notice slots, reservation notice
 * text, note URLs and optional nested groupings. It is Serializable, so every nested type must be
 * too. The hashCode overrides at both levels tolerate null fields.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

/**
 * Gson cannot find a no-arg constructor here, so it does not run the Kotlin constructor. A missing
 * JSON key therefore leaves a default such as subTitle = "" or noticeAvailable = false unapplied,
 * and can leave a non-null property like name or tip null. equals still compares every property,
 * and hashCode reads only five of them.
 */
data class DisplayAttribute(
    @SerializedName("name")
    val name: String,
    @SerializedName("sub_title")
    val subTitle: String = "",
    @SerializedName("attribute")
    val attribute: String?,
    @SerializedName("tool_tip")
    val toolTip: ToolTip?,
    @SerializedName("tip")
    val tip: String,
    @SerializedName("tool_tip_image")
    val imageUrl: String?,
    @SerializedName("tag_image")
    val tagImage: String?,
    @SerializedName("dispatching_image")
    val dispatchingImage: String?,

    @SerializedName("dispatching_failed_tip")
    val dispatchingFailedTip: String?,
    @SerializedName("dispatching_failed_app_scheme")
    val dispatchingFailedAppScheme: String?,

    @SerializedName("driving_completed_note")
    val drivingCompletedNote: String?,

    @SerializedName("notice_available")
    val noticeAvailable: Boolean = false,
    @SerializedName("notice_title")
    val noticeTitle: String? = null,
    @SerializedName("notice_image_1")
    val noticeImage1: String? = null,
    @SerializedName("notice_tip_1")
    val noticeTip1: String? = null,
    @SerializedName("notice_image_2")
    val noticeImage2: String? = null,
    @SerializedName("notice_tip_2")
    val noticeTip2: String? = null,
    @SerializedName("notice_image_3")
    val noticeImage3: String? = null,
    @SerializedName("notice_tip_3")
    val noticeTip3: String? = null,
    @SerializedName("notice_image_4")
    val noticeImage4: String? = null,
    @SerializedName("notice_tip_4")
    val noticeTip4: String? = null,
    @SerializedName("notice_image_5")
    val noticeImage5: String? = null,
    @SerializedName("notice_tip_5")
    val noticeTip5: String? = null,

    @SerializedName("reservation_notice_title")
    val reservationNoticeTitle: String? = null,
    @SerializedName("reservation_notice_content")
    val reservationNoticeContent: String? = null,

    @SerializedName("description_url") val descriptionUrl: String? = null,
    @SerializedName("reserving_note_url") val reservingNoteUrl: String? = null,
    @SerializedName("reserved_note_url") val reservedNoteUrl: String? = null,
    @SerializedName("combination")  val combination: Combination? = null,
    @SerializedName("franchisors")  val franchisors: Franchisors? = null
): Serializable {
    // Null-safe hash over a subset of the properties, consistent with the generated equals
    override fun hashCode(): Int = Objects.hash(name, subTitle, attribute, tip, franchisors)

    // Equality follows the services list, so order counts. The hash maps each entry to its name
    // string: [Name("A"), Name("B")] hashes the same as listOf("A", "B"). A null list hashes to 0
    // through Kotlin's nullable hashCode.
    data class Franchisors(
        @SerializedName("services") val services: List<Name>
    ) : Serializable {
        // Null-safe hash derived from the service names, consistent with the generated equals
        override fun hashCode(): Int = services?.map { it?.name }.hashCode()

        // As a data class, two entries are equal exactly when their name strings match.
        data class Name(@SerializedName("name") val name: String): Serializable
    }
}
