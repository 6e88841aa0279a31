/*
 * Groups the fare estimates returned under one product code.
 */
package app.model3

data class Products(
    val productCode: String,
    val estimates: List<Product>
)
