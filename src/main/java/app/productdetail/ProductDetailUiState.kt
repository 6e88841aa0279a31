/*
 * Carries the display state of a product detail screen as one immutable value: identity, names,
 * prices, description, included items, review summary, usage notes, images and a flag with an
 * optional item id. Defaults give an empty state, and the mockData getter returns a copy filled
 * with sample values.
 */
package app.productdetail

import product.detail.ProductDetail

/**
 * The three prices are stored side by side and never derived here, so whoever builds the state
 * must set finalPrice itself; text and review fields use null when absent, while lists use empty.
 */
data class ProductDetailUiState(
    val id: String = "none",

    val poiName: String? = null,
    val productName: String? = null,
    // 원가( 선택사항 )
    val price: Int = 0,
    // 할인율( 선택사항 )
    val discountRatio: Int = 0,
    // 총 금액
    val finalPrice: Int = 0,
    val productDescription: String? = null,
    val detailProductInfos: List<DetailProductInfo> = emptyList(),
    val reviewScore: Float? = null,
    val reviewCount: Int? = null,
    val usageInfo: List<String> = emptyList(),
    val images: List<ProductDetail.Image> = emptyList(),
    val isParkingGarriVex: Boolean = false,
    val parkingGarriVexItemId: Int? = null
) {
    /**
     * One item included in the product; every field is required, and fare is a plain Int like the
     * other prices.
     */
    data class DetailProductInfo(
        val name: String,
        val fare: Int,
        val period: String,
        val location: String,
    )

    /**
     * Getter builds a fresh copy on every read; fields not set here, such as
     * parkingGarriVexItemId, keep the receiver's values. Sample prices agree: 40000 at 50% off
     * gives 20000.
     */
    val mockData: ProductDetailUiState
        get() = this.copy(
            id = "4",
            poiName = "코엑스 주차장",
            productName = "주차+발레 패키지",
            price = 40000,
            discountRatio = 50,
            finalPrice = 20000,
            productDescription = "주차5시간과 발레 종일권이 포함된 결합상품입니다.",
            detailProductInfos = listOf(
                DetailProductInfo(
                    name = "주차 5시간권",
                    fare = 10000,
                    period = "시작일~다음월 해당일까지",
                    location = "코엑스 주차장"
                )
            ),
            reviewScore = 4.4f,
            reviewCount = 77,
            usageInfo = listOf(
                "패키지 구매 시 유의사항을 기재",
                "패키지 생성 시 어드민에서 입력된 유의사항 문구를 출력",
                "유의사항은 이용자가 지나치지 않도록 강조하여 표기",
            ),
            images = listOf(
                ProductDetail.Image(
                    id = 2,
                    url = "https://images.example/dn/sample/img.jpg",
                ),
            ),
            isParkingGarriVex = true,
        )
}
