/*
 * Holds a product's detail data: its info, per-item details with optional payment metadata, images
 * and an optional review summary. All fields are read-only, and the types carry no logic of their
 * own. Gson's SerializedName annotations bind lowercase JSON strings to the metadata enum
 * constants.
 */
package product.detail

import com.google.gson.annotations.SerializedName

data class ProductDetail(
    val productInfo: ProductInfo,
    val review: Review?
) {
    data class ProductInfo(
        val id: String,
        val name: String,
        val poiName: String,
        val description: String,
        val status: Boolean,
        val amount: Int,
        val originalAmount: Int,
        val cautions: List<String>,
        val details: List<Detail>,
        val images: List<Image>
    )

    data class Detail(
        val name: String,
        val location: String,
        val serviceHours: String,
        val amount: Int,
        val providerId: String?,
        val isParkingGarriVex: Boolean,
        val meta: Meta?,
        val verticalCodeForPayment: String
    ) {

        /**
         * Every field is nullable, so each must be checked before use.
         */
        data class Meta(
            val garriVexItemId: Int?,
            val paymentType: MetaPaymentType?,
            val category: MetaCategory?,
            val weekApply: MetaWeekApply?,
            val appliedYear: Int?,
            val appliedMonth: Int?,
            val seasonCode: String?
        ) {
            enum class MetaPaymentType {
                /**
                 * This constant has no SerializedName, so Gson binds it only to the literal text
                 * UNKNOWN. The same holds in the other two enums.
                 */
                UNKNOWN,

                @SerializedName(value = "single")
                SINGLE,

                @SerializedName(value = "regular")
                REGULAR
            }

            enum class MetaCategory {
                UNKNOWN,

                @SerializedName(value = "general")
                GENERAL,

                @SerializedName(value = "remainder")
                REMAINDER
            }

            enum class MetaWeekApply {
                UNKNOWN,
                /**
                 * Gson reads the JSON text all_pass as ALL_PASS.
                 */
                @SerializedName(value = "all_pass")
                ALL_PASS,

                @SerializedName(value = "weekday_pass")
                WEEKDAY_PASS,

                @SerializedName(value = "weekend_pass")
                WEEKEND_PASS
            }
        }
    }

    data class Image(
        val id: Int,
        val url: String
    )

    data class Review(
        val averageScore: Float,
        val totalCount: Int
    )
}
