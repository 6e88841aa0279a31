package loyalty

/**
 * One ViewType per badge item kind; subclasses pass theirs to this constructor.
 */
abstract class LoyaltyBadgeVo(
    val viewType: ViewType
) {
    enum class ViewType {
        BADGE_PROFILE,
        BADGE_STATE,
        BADGE_TOP_ROUNDED_CORNER,
        BADGE_PREMIUM_CONTAINER,
        BADGE_NORMAL_CONTAINER
    }

    // Equality is decided by hash code alone; a null other counts as hash code 0.
    override fun equals(other: Any?): Boolean = hashCode() == other.hashCode()

    override fun hashCode(): Int = viewType.hashCode()
}
