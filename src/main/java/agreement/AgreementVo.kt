package agreement

abstract class AgreementVo(val viewType: ViewType) {

    enum class ViewType {
        ITEM, DIVIDER, DESCRIPTION
    }

    // Two items count as equal when their hash codes match.
    override fun equals(other: Any?): Boolean {
        return this.hashCode() == (other?.hashCode() ?: 0)
    }

    /**
     * Data subclasses generate their own equals and hashCode, so this pair applies only to
     * subclasses that are not data classes.
     */
    override fun hashCode(): Int {
        return viewType.hashCode()
    }
}
