/*
 * A suspending lookup of unpaid items for a product code, typed only as Any.
 */
package app.service

interface UnpaidService {

    suspend fun getUnpaid(productCode: String): List<Any>

}
