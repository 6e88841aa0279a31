/*
 * Defines the notice messages as one closed set of Parcelable data classes that share the same id,
 * read state, timestamp, text, target uri, optional buttons and optional icon. Because the
 * hierarchy is sealed, a when over Message2 can cover every model without an else branch.
 * Parcelize generates the parcel code, so instances can travel in a Bundle or Intent.
 */
package app.notice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Message2 : Parcelable {
    abstract val id: Long
    abstract val hasRead: Boolean
    abstract val createdAt: Long
    abstract val code: String
    abstract val title: String?
    abstract val message: String?
    abstract val uri: String
    abstract val buttons: List<Button>?
    abstract val iconImageCode: ImageCode?

    sealed class MessageBase : Message2()
    enum class ImageCode {
        BADGE_COMMON,
        GRADE_VIP,
        GRADE_GOLD,
        GRADE_SILVER,
        GRADE_BRONZE,
        GRADE_FAMILY,
    }
    /**
     * Must be Parcelable because Parcelize writes every element of a model's buttons list.
     */
    @Parcelize
    data class Button(
        val text: String,
        val uri: String
    ) : Parcelable

    /**
     * The only model whose buttons defaults to null, so callers may omit it here but must pass it
     * for every other model.
     */
    @Parcelize
    data class NowHereModel(
        override val id: Long,
        override val hasRead: Boolean,
        override val createdAt: Long,
        override val code: String,
        override val title: String?,
        override val message: String?,
        override val uri: String,
        override val buttons: List<Button>? = null,
        override val iconImageCode: ImageCode? = null
    ) : Message2()

    @Parcelize
    data class FamilyModel(
        override val id: Long,
        override val hasRead: Boolean,
        override val createdAt: Long,
        override val code: String,
        override val title: String?,
        override val message: String?,
        override val uri: String,
        override val buttons: List<Button>?,
        override val iconImageCode: ImageCode? = null
    ) : MessageBase()

    @Parcelize
    data class LoyaltyModel(
        override val id: Long,
        override val hasRead: Boolean,
        override val createdAt: Long,
        override val code: String,
        override val title: String?,
        override val message: String?,
        override val uri: String,
        override val buttons: List<Button>?,
        override val iconImageCode: ImageCode? = null
    ) : MessageBase()

    /**
     * imageUrl and imageBackgroundColor follow the defaulted iconImageCode, so a call that skips
     * iconImageCode must pass these two by name.
     */
    @Parcelize
    data class InfoModel(
        override val id: Long,
        override val hasRead: Boolean,
        override val createdAt: Long,
        override val code: String,
        override val title: String?,
        override val message: String?,
        override val uri: String,
        override val buttons: List<Button>?,
        override val iconImageCode: ImageCode? = null,
        val imageUrl: String?,
        val imageBackgroundColor: String?,
    ) : MessageBase()

    /**
     * Holds the same fields as InfoModel, but because it extends Message2 directly a branch on
     * MessageBase does not match it.
     */
    @Parcelize
    data class AdModel(
        override val id: Long,
        override val hasRead: Boolean,
        override val createdAt: Long,
        override val code: String,
        override val title: String?,
        override val message: String?,
        override val uri: String,
        override val buttons: List<Button>?,
        override val iconImageCode: ImageCode? = null,
        val imageUrl: String?,
        val imageBackgroundColor: String?,
    ) : Message2()
}
