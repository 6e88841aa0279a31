/*
 * Models what a suggestion card shows as a sealed hierarchy of four immutable variants, so a when
 * over SuggestionState can cover every case. The shared members give the icon, title, surrounding
 * text, a kind used to pick colors, and two property maps. Each variant adds its own tap target.
 * Place2 maps its own differently named fields onto the shared members through getters.
 */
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
     * Set per instance, not fixed by the subclass: nothing here forces Coupon to carry
     * SuggestionKind.COUPON.
     */
    abstract val theme: SuggestionKind

    abstract val eventMetas: Map<String, String>
    abstract val customProps: Map<String, Any>

    enum class SuggestionKind {
        COUPON,
        PLACE,
    }

    /**
     * Opened through linkUrl. Both extra fields are nullable, so callers must handle cards without
     * a link or category.
     */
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

    /**
     * The tap target is scheme, with userInfo alongside, and either may be null.
     */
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

    /**
     * The place card of the other home generation (LoadSuggestSuspend): a category line, the place
     * name and a retry line, and the search link (commandTemplate) a tap opens.
     */
    data class Place2(
        @DrawableRes val iconRes: Int,
        val categoryText: String,
        val placeName: String,
        val retryText: String,
        val suggestionKind: SuggestionKind,
        val eventProperty: Map<String, String>,
        val categoryProperty: Map<String, String>,
        val commandTemplate: String?,
        val userInfo: BelveRoUserInfo?,
    ) : SuggestionState() {
        /**
         * These getters only forward constructor fields, so data-class equality still follows the
         * constructor values, while SuggestionState readers see placeName as the title and
         * categoryText and retryText as the prefix and postfix.
         */
        override val iconResId: Int get() = iconRes
        override val title: String get() = placeName
        override val prefixMessage: String get() = categoryText
        override val postfixMessage: String get() = retryText
        override val theme: SuggestionKind get() = suggestionKind
        override val eventMetas: Map<String, String> get() = eventProperty
        /**
         * A Map<String, String> fits Map<String, Any> because Map is covariant in its value type.
         */
        override val customProps: Map<String, Any> get() = categoryProperty
    }

    /**
     * The coupon card of the other home generation: like Coupon, opened through its link.
     */
    data class Coupon2(
        @DrawableRes override val iconResId: Int,
        override val title: String,
        override val prefixMessage: String,
        override val postfixMessage: String,
        override val theme: SuggestionKind,
        override val eventMetas: Map<String, String>,
        override val customProps: Map<String, Any>,
        val linkUrl: String?,
    ) : SuggestionState()
}
