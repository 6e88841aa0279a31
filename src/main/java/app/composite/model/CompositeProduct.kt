/*
 * Describes one selectable product with optional pricing, text, enable flag and tags, and supplies
 * four fixed sample products that CompositeState.mockData wraps into a loaded state.
 */
package app.composite.model

/**
 * Name, prices, description, enable and tags are nullable and may be absent, while linkedVerticals
 * and isSelected always have values. CompositeState.Success takes the first product whose
 * isSelected is true as its selected index. As a data class, its equality and copy cover all
 * twelve constructor fields.
 */
data class CompositeProduct(
    val productId: String,
    val verticalCode: String,
    val name: String?,
    val originPrice: Int?,
    val discount: Int?,
    val totalPrice: Int?,
    val description: String?,
    val isSelected: Boolean,
    val enable: Boolean?,
    val tags: List<String>?,
    val linkedVerticals: List<String>,
    val isParkingGarriVexItem: Boolean
) {
    companion object {
        /**
         * Of the four samples, only productId "3" is selected, so Success.selectedIndex over this
         * list is 2, and only productId "2" has enable set to false. totalPrice is stored as given
         * rather than computed from originPrice and discount; for example, entry "1" pairs 400,000
         * and 50 with 200,000.
         */
        val mockData = listOf(
            CompositeProduct(
                productId = "1",
                verticalCode = "PARKING",
                name = "주차+발레 월주차",
                originPrice = 400_000,
                discount = 50,
                totalPrice = 200_000,
                description = "주차와 발레를 월단위로 마음껏 사용할 수 있어요~~~",
                isSelected = false,
                enable = true,
                tags = listOf("정기결제","쿠폰","기계식"),
                linkedVerticals = emptyList(),
                isParkingGarriVexItem = false
            ),
            CompositeProduct(
                productId = "2",
                verticalCode = "PARKING",
                name = "주차+발레 패키지",
                originPrice = 20_000,
                discount = 0,
                totalPrice = 20_000,
                description = "주차 5시간+발레 종일권이 포함된 결합상품",
                isSelected = false,
                enable = false,
                tags = emptyList(),
                linkedVerticals = emptyList(),
                isParkingGarriVexItem = false
            ),
            CompositeProduct(
                productId = "3",
                verticalCode = "PARKING",
                name = "주차 5시간권",
                originPrice = 15_000,
                discount = 0,
                totalPrice = 15_000,
                description = "주차장을 저렴하게 5시간동안 사용할 수 있는 상품입니다~~~",
                isSelected = true,
                enable = true,
                tags = listOf("패키지 상품", "15명이 보고 있어요.", "매진 임박"),
                linkedVerticals = emptyList(),
                isParkingGarriVexItem = false
            ),
            CompositeProduct(
                productId = "4",
                verticalCode = "PARKING",
                name = "주차+발레 월주차1",
                originPrice = 400_000,
                discount = 50,
                totalPrice = 200_000,
                description = "주차와 발레를 월단위로 마음껏 사용할 수 있어요~~~",
                isSelected = false,
                enable = true,
                tags = listOf("15명이 보고 있어요."),
                linkedVerticals = emptyList(),
                isParkingGarriVexItem = false
            )
        )
    }
}
