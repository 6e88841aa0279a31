/*
 * Suspending queries for a user's point profile and per-product usage status, returned either as a
 * string-keyed map or as one optional status.
 */
package app.paymentmethod.repository

import payment4.TPointUser
import payment4.TPointSimpleModel
import payment4.UseStatus

interface UserInfoService {
    suspend fun getSimpleUserInfo(): TPointSimpleModel
    suspend fun getPaymentEnableStatusInProduct(productCode: String): Map<String, UseStatus>?
    suspend fun getPointEnabledStatus(productCode: String, paymentType: String? = null): UseStatus?
    suspend fun getUserInfo(productCode: String, payType: String? = null): TPointUser
}
