package parking6

import app.dialog.model.ParkingLotInfoDialogResp
import app.parking.remote.ParkingRemoteSource
import app.parking5.CancelParkingPickRequest
import app.parking5.RegisterParkingBarcodeRequest
import app.parking5.UpdateParkingPickBlockExitRequest
import app.schedule.request.ProductRequest
import parking2.LotOccupancy
import parking2.LotPredict
import parking2.ParkingPassRegisterCheckResponse
import parking2.ParkingPassRegisterDialogStringResponse
import parking2.ParkingPassRegisterRequest
import parking2.ParkingPassRegisterResp
import parking2.UpdateParkingPickBlockExitReq
import predict.toDomain
import predict.toRequest
import repository.ParkingRepository

class ParkingRepositoryImpl(private val remote: ParkingRemoteSource) : ParkingRepository {

    /**
     * 예약 취소
     * @param bookingId
     * @param reason
     */
    override suspend fun cancelParkingPick(bookingId: String, reason: String) {
        // The reason travels inside a CancelParkingPickRequest body, while bookingId is passed as
        // a separate argument.
        remote.cancelParkingPick(bookingId, CancelParkingPickRequest(reason))
    }

    override suspend fun getParkingLotInfoDialog(id: Int): ParkingLotInfoDialogResp {
        // The !! throws NullPointerException on a null dialog response instead of returning null.
        return remote.getParkingLotInfoDialog(id)!!
    }

    /**
     * 혼잡도 조회 (현재)
     * @param parkingLotId
     */
    override suspend fun getParkingLotOccupancy(parkingLotId: Long): LotOccupancy {
        return remote.getParkingLotOccupancy(parkingLotId)!!.toDomain()
    }

    /**
     * 혼잡도 조회 (예측)
     * @param parkingLotId
     * @param currentTime
     * @param origin
     */
    override suspend fun getParkingLotOccupancyPredict(
        parkingLotId: Long,
        currentTime: String,
        origin: String
    ): LotPredict {
        return remote.getParkingLotOccupancyPredict(
            parkingLotId,
            currentTime,
            origin
        )!!.toDomain()
    }

    override suspend fun getParkingPassRegisterCheck(carId: String): ParkingPassRegisterCheckResponse {
        return remote.getParkingPassRegisterCheck(carId)!!
    }

    override suspend fun getParkingPassRegisterDialogString(): List<ParkingPassRegisterDialogStringResponse> {
        return remote.getParkingPassRegisterDialogString()!!
    }

    override suspend fun postParkingPassRegister(parkingPassRegisterRequest: ParkingPassRegisterRequest): ParkingPassRegisterResp {
        return remote.postParkingPassRegister(parkingPassRegisterRequest)!!
    }

    override suspend fun productRequest(domain: ProductRequest) {
        // The domain ProductRequest is converted with toRequest before sending, and nothing is
        // returned.
        remote.productRequest(domain.toRequest())
    }

    /**
     * 주차 바코드 등록
     * @param bookingId
     * @param barcode
     */
    override suspend fun registerParkingBarcode(bookingId: String, barcode: String) {
        // Only the barcode goes into the request body; bookingId is passed alongside it.
        remote.registerParkingBarcode(bookingId, RegisterParkingBarcodeRequest(barcode))
    }

    /**
     * 나가는 입구 변경
     * @param bookingId
     * @param updateParkingPickBlockExitReq
     */
    override suspend fun updateParkingPickBlockExit(
        bookingId: String,
        updateParkingPickBlockExitReq: UpdateParkingPickBlockExitReq
    ) {
        remote.updateParkingPickBlockExit(
            bookingId,
            UpdateParkingPickBlockExitRequest(updateParkingPickBlockExitReq.blockExit.toString())
        )
    }
}
