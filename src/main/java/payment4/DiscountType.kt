package payment4

/**
 * The discount kind reported in a coupon registration result.
 */
enum class DiscountType {
    AMOUNT, // 금액 할인
    RATE // 정률(%) 할인
}
