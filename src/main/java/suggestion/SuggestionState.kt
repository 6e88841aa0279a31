package suggestion

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import app.displaycategory.DisplayCategory
import app.ride.BelveRoUserInfo

@Immutable
sealed class SuggestionState {
    abstract val iconResId: Int

    abstract val title: String

    abstract val prefixMessage: String
    abstract val postfixMessage: String

    /**
     * theme is set per instance, not derived from the subclass, so a Coupon can carry PLACE.
     */
    abstract val theme: SuggestionKind

    abstract val eventMetas: Map<String, String>
    /**
     * Values are Any, so data class equality depends on their own equals implementations.
     */
    abstract val customProps: Map<String, Any>

    enum class SuggestionKind {
        COUPON,
        PLACE,
    }

    data class Coupon(
        @DrawableRes override val iconResId: Int,

        override val title: String,

        override val prefixMessage: String,
        override val postfixMessage: String,

        override val theme: SuggestionKind,

        override val eventMetas: Map<String, String>,
        override val customProps: Map<String, Any>,

        val displayCategory: DisplayCategory?,
        val linkUrl: String?,

        ) : SuggestionState()

    data class Place(
        @DrawableRes override val iconResId: Int,

        override val title: String,

        override val prefixMessage: String,
        override val postfixMessage: String,

        override val theme: SuggestionKind,

        override val eventMetas: Map<String, String>,
        override val customProps: Map<String, Any>,

        val scheme: String?,
        val userInfo: BelveRoUserInfo?,
    ) : SuggestionState()
}
