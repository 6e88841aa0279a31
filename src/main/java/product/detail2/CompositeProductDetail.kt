/*
 * Plain immutable data classes that describe a package's details: one PackageInfo holds its
 * products, images and cautions, and an optional Review holds score data. Gson maps the lowercase
 * JSON strings onto the nested enum constants through SerializedName.
 */
package product.detail2

import com.google.gson.annotations.SerializedName

data class CompositeProductDetail(
    val packageInfo: PackageInfo,
    val review: Review?,
) {

    data class PackageInfo(
        val id: String,
        val name: String,
        val poiName: String,
        val description: String,

        val status: Boolean,

        val amount: Int,
        val originalAmount: Int,

        val cautions: List<String>,
        val products: List<Product>,
        val images: List<Image>,
    )

    data class Review(
        val averageScore: Float,
        val totalCount: Int,
    )

    data class Image(
        val id: Int,
        val url: String,
    )

    data class Product(
        val name: String,
        val location: String,
        val serviceHours: String,
        val amount: Int,
        val providerId: String?,
        val isParkingGarriVex: Boolean,
        val meta: Meta?,
    ) {
        /**
         * Every field is nullable, and meta itself is optional on Product, so callers must handle
         * products with no meta or only some values set.
         */
        data class Meta(
            val garriVexItemId: Int?,
            val paymentType: PaymentType?,
            val category: TicketCategory?,
            val weekApply: WeekPassType?,
            val appliedYear: Int?,
            val appliedMonth: Int?,
            val seasonCode: String?,
        ) {
            enum class PaymentType {
                /**
                 * UNKNOWN has no SerializedName, so Gson matches it only against the literal
                 * string UNKNOWN, not a lowercase form.
                 */
                UNKNOWN,
                @SerializedName("single")
                SINGLE,
                @SerializedName("regular")
                REGULAR,
            }

            enum class TicketCategory {
                UNKNOWN,
                @SerializedName("general")
                GENERAL,
                @SerializedName("remainder")
                REMAINDER,
            }

            enum class WeekPassType {
                /**
                 * The same rule applies here: for example, the JSON value "weekday_pass" becomes
                 * WEEKDAY_PASS.
                 */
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
}
