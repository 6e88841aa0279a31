/*
 * Fetches the driver verification from the remote API and maps it to the store's driver model.
 */
package repository

import app.rentcar.store.DriverRepository
import mapper3.toDriver
import rentcar.remote.DriverVerifyApi

class DriverRepositoryImpl(
	private val verifyApi: DriverVerifyApi
) : DriverRepository {
	override suspend fun getDriver() = verifyApi.getDriverVerify().toDriver()

}
