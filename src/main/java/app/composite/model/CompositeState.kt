/*
 * Models the product list as either loading or loaded, with each case reporting an itemCount.
 */
package app.composite.model

sealed class CompositeState {
    abstract val itemCount: Int

    object Loading: CompositeState() {
        private val defaultItemCount = 1

        override val itemCount = defaultItemCount
    }

    data class Success(
        val originProducts: List<CompositeProduct>,
        val bannerCount: Int = 0
    ): CompositeState() {
        /**
         * For example, four products and no banners give an itemCount of 4.
         */
        override val itemCount = originProducts.size + bannerCount

        /**
         * Computed once at construction, and -1 when no product is selected.
         */
        val selectedIndex: Int = originProducts.indexOfFirst { it.isSelected }
    }

    companion object {
        val mockData = Success(
            originProducts = CompositeProduct.mockData
        )
    }
}
