package com.kakao.parking

/**
 * What the older screens ask about the signed-in account: isT() tells the app's own account
 * (not an SDK host) apart, as ParkingProject.isT() does.
 */
class AccountInfo(private val parkingProject: ParkingProject) {

    fun isT(): Boolean = parkingProject.isT()
}
