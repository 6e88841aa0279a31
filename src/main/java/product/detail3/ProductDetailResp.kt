/*
 * Gson model of a product detail response: required product info, an optional review summary, and
 * per-item details whose optional meta holds enums decoded from lowercase JSON strings. Each
 * Kotlin property reads the JSON key named in its annotation.
 */
package product.detail3

import com.google.gson.annotations.SerializedName

data class ProductDetailResp(
  @SerializedName("product_info")
  val productInfo: ProductInfo,
  @SerializedName("review")
  val review: Review?
){
  /**
   * Aggregate rating data; the whole object may be absent from the response, so the parent holds
   * it as nullable.
   */
  data class Review(
    @SerializedName("average_score")
    val averageScore: Float,
    @SerializedName("total_count")
    val totalCount: Int
  )

  /**
   * Only images may be null here, while cautions and detail are declared as required lists.
   */
  data class ProductInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("poi_name")
    val poiName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("original_amount")
    val originalAmount: Int,
    @SerializedName("cautions")
    val cautions: List<String>,
    @SerializedName("detail")
    val details: List<Detail>,
    @SerializedName("images")
    val images: List<Image>?
  )

  /**
   * providerId is read from either "providerId" or "provider_id", since the annotation lists the
   * second as an alternate key.
   */
  data class Detail(
    @SerializedName("name")
    val name: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("service_hours")
    val serviceHours: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName(value = "providerId", alternate = ["provider_id"])
    val providerId: String?,
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("category_code")
    val categoryCode: String,
  ) {


    /**
     * The item id property is filled from the JSON key "season_ticket_item_id", not from a key
     * matching its Kotlin name.
     */
    data class Meta(
      @SerializedName("season_ticket_item_id")
      val garriVexItemId: Int?,
      @SerializedName("payment_type")
      val paymentType: PaymentType?,
      @SerializedName("category")
      val category: TicketCategory?,
      @SerializedName("week_apply")
      val weekApply: WeekApply?,
      @SerializedName("applied_year")
      val appliedYear: Int?,
      @SerializedName("applied_month")
      val appliedMonth: Int?,

      @SerializedName("season_code")
      val seasonCode: String?,
    ){
      /**
       * Gson maps each annotated constant from its lowercase string. UNKNOWN has no annotation, so
       * only the literal text "UNKNOWN" selects it, and a string matching no constant decodes to
       * null.
       */
      enum class PaymentType{
        UNKNOWN,
        @SerializedName("single")
        SINGLE,
        @SerializedName("regular")
        REGULAR,
      }

      enum class TicketCategory{
        UNKNOWN,
        @SerializedName("general")
        GENERAL,
        @SerializedName("remainder")
        REMAINDER
      }

      enum class WeekApply{
        UNKNOWN,
        @SerializedName("all_pass")
        ALL_PASS,
        @SerializedName("weekday_pass")
        WEEKDAY_PASS,
        @SerializedName("weekend_pass")
        WEEKEND_PASS,
      }
    }
  }

  data class Image(
    @SerializedName("id")
    val id: Int,
    @SerializedName("url")
    val url: String
  )
}
