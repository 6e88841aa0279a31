/*
 * Gathers four pieces read by Gson from one JSON object: the deactivated QR scan, the driver
 * groups, the driver histories and the QR scans.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedReservationDispatchPools(
    @SerializedName("deactivated_qr_scan")
    val deactivatedQrScan: AppointedReservationDeactivatedQrScan,
    @SerializedName("driver_groups")
    val driverGroups: List<AppointedReservationDriverGroup>,
    @SerializedName("driver_histories")
    val driverHistories: List<AppointedReservationDriver>,
    @SerializedName("qr_scans")
    val qrScans: List<AppointedReservationQRCodeData>
)
