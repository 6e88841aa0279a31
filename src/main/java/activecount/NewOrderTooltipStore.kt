package activecount

/**
 * A single read-write flag. Callers set and clear it by plain assignment.
 */
interface NewOrderTooltipStore {
    /**
     * 신규 주문 툴팁 노출 여부
     */
    var newOrderTooltipShown: Boolean
}
