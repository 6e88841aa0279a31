/*
 * Supplies the current Driver through one suspending call with no arguments.
 */
package app.rentcar.store

import com.kakao.rentcar.common.domain.entity.Driver

interface DriverRepository {
    suspend fun getDriver(): Driver
}
