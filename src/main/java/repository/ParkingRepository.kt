/*
 * Declares the parking calls as suspend functions, so each one runs inside a coroutine and returns
 * its response, or Unit, when it finishes. Calls about one booking take the booking id as a
 * string. Lot lookups take a numeric lot id: an Int for the info dialog and a Long for occupancy.
 */
package repository

import app.dialog.model.ParkingLotInfoDialogResp
import app.schedule.request.ProductRequest
import parking2.LotOccupancy
import parking2.LotPredict
import parking2.ParkingPassRegisterCheckResponse
import parking2.ParkingPassRegisterDialogStringResponse
import parking2.ParkingPassRegisterRequest
import parking2.ParkingPassRegisterResp
import parking2.UpdateParkingPickBlockExitReq

/**
 * The composite vertical's parking calls (ParkingRepositoryImpl makes them).
 */
interface ParkingRepository {
    suspend fun cancelParkingPick(bookingId: String, reason: String)
    suspend fun getParkingLotInfoDialog(id: Int): ParkingLotInfoDialogResp
    suspend fun getParkingLotOccupancy(parkingLotId: Long): LotOccupancy
    /**
     * Predicted occupancy for one lot. The current time and the origin are passed through as plain
     * strings.
     */
    suspend fun getParkingLotOccupancyPredict(parkingLotId: Long, currentTime: String, origin: String): LotPredict
    suspend fun getParkingPassRegisterCheck(carId: String): ParkingPassRegisterCheckResponse
    suspend fun getParkingPassRegisterDialogString(): List<ParkingPassRegisterDialogStringResponse>
    suspend fun postParkingPassRegister(parkingPassRegisterRequest: ParkingPassRegisterRequest): ParkingPassRegisterResp
    suspend fun productRequest(domain: ProductRequest)
    suspend fun registerParkingBarcode(bookingId: String, barcode: String)
    /**
     * Both the booking id and the request body are needed to update the exit block of that
     * booking's pick.
     */
    suspend fun updateParkingPickBlockExit(bookingId: String, updateParkingPickBlockExitReq: UpdateParkingPickBlockExitReq)
}
