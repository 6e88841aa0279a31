/*
 * Holds a vertical list of sub-actions as immutable data: a wrapper around a list of MoveAction
 * items, where each variant carries an icon resource, a title, an enable flag and a click
 * callback, plus an optional info callback and its own extra fields. Because MoveAction is sealed,
 * a `when` over it can be exhaustive without an else branch.
 */
package app.booking4

/**
 * Equality comes from the data class, so it compares the list element by element.
 */
data class VerticalSubAction(val subActions: List<MoveAction>) {
    sealed class MoveAction {
        abstract val iconRes: Int
        abstract val title: String
        /**
         * Null means the item has no info callback, and every variant defaults to null.
         */
        abstract val infoAction: (() -> Unit)?
        abstract val clickAction: () -> Unit
        /**
         * These classes do not stop clickAction from running when this is false.
         */
        abstract val enable: Boolean

        /**
         * Both description fields are optional and default to null.
         */
        data class Default(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
            val actionDesc: String? = null,
            val disableDesc: String? = null
        ) : MoveAction()

        data class ElectroReviewCompleted(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
        ) : MoveAction()

        /**
         * Content lines are held as a list, and an empty list is allowed.
         */
        data class ElectroReview(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
            val contents: List<String>
        ) : MoveAction()

        data class ElectroRecharge(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
            val content: String,
            val actionDesc: String
        ) : MoveAction()

        data class ValetDropOff(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
            val images: List<String>
        ) : MoveAction()

        /**
         * Switch carries a second callback, positiveButtonAction, alongside clickAction, plus
         * three independent boolean flags.
         */
        data class Switch(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
            val isToggled: Boolean,
            val isAutoDiscountSupported: Boolean,
            val isIdRegistered: Boolean,
            val positiveButtonAction: () -> Unit,
        ) : MoveAction()

        data class CommonMoveAction(
            override val iconRes: Int,
            override val title: String,
            override val infoAction: (() -> Unit)? = null,
            override val clickAction: () -> Unit,
            override val enable: Boolean,
            val inlineDrawableRes: Int,
            val message: String,
        ) : MoveAction()
    }
}
