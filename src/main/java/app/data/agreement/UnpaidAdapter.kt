/*
 * Hands unpaid lookups for a product code to the api and turns a null result into an empty list.
 */
package app.data.agreement

import app.api.UnpaidCallService
import app.service.UnpaidService

class UnpaidAdapter(
    private val api: UnpaidCallService,
) : UnpaidService {
    override suspend fun getUnpaid(productCode: String): List<Any> {
        return api.getUnpaid(productCode).orEmpty()
    }
}
