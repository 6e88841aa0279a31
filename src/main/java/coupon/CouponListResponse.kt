/*
 * Models a coupon list response read with Gson: an outer wrapper holds a nullable list of nested
 * coupon records. SerializedName maps each snake_case JSON key to a camelCase property. Both
 * classes override the generated data-class toString with their own labels.
 */
package coupon

import com.google.gson.annotations.SerializedName

/**
 * 쿠폰 목록 정보
 *
 * @property content 쿠폰 목록
 */
data class CouponListResponse(
  @SerializedName("content")
  val content: List<Coupon2>?
) {
  /**
   * Prints the wrapper under the label CouponListResp; a null list prints as content=null.
   */
  override fun toString(): String {
    return "CouponListResp(" +
        "content=$content" +
        ")"
  }

  /**
   * Nullable types mark fields the response may omit or send as null. rateMaxAmount is the only
   * Long, while the other amount fields are Int.
   */
  data class Coupon2(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    /** 사용 유무*/
    @SerializedName("available")
    val available: Boolean,
    /** 상태 */
    @SerializedName("status")
    val status: String,
    /** 쿠폰 발급일*/
    @SerializedName("created_at")
    val createdAt: String?,
    /** 쿠폰 시작 일 */
    @SerializedName("started_at")
    val startedAt: String?,
    /** 쿠폰 만료 일 */
    @SerializedName("expired_at")
    val expiredAt: String,
    /**사용 최소 금액 제한 */
    @SerializedName("use_min_amount")
    val minAmount: Int?,
    /** 사용 최대 금액 제한 */
    @SerializedName("use_max_amount")
    val maxAmount: Int?,
    /** 할인 금액 */
    @SerializedName("discount_amount")
    val discountAmount: Int?,
    /**할인 최대금액*/
    @SerializedName("rate_max_amount")
    val rateMaxAmount: Long?,
    /**할인율*/
    @SerializedName("discount_rate")
    val discountRate: Int?,
    /**원래 할인금액*/
    @SerializedName("origin_discount_amount")
    val originDiscountAmount: Int?,
    /**그룹 ID 목록**/
    @SerializedName("group_ids")
    val groupIds: List<String>,
  ){
    /**
     * Lists every constructor property in declaration order under the label Coupon, in the same
     * shape as the generated data-class toString.
     */
    override fun toString(): String {
      return "Coupon(" +
          "id=$id, " +
          "name=$name, " +
          "type=$type, " +
          "available=$available, " +
          "status=$status, " +
          "createdAt=$createdAt, " +
          "startedAt=$startedAt, " +
          "expiredAt=$expiredAt, " +
          "minAmount=$minAmount, " +
          "maxAmount=$maxAmount, " +
          "discountAmount=$discountAmount, " +
          "rateMaxAmount=$rateMaxAmount, " +
          "discountRate=$discountRate, " +
          "originDiscountAmount=$originDiscountAmount, " +
          "groupIds=$groupIds" +
          ")"
    }
  }
}
