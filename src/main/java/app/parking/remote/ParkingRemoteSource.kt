/*
 * Wraps the parking endpoints of ParkingApi for pick cancel, barcode and block-exit updates, lot
 * info, occupancy, pass registration and product requests. Each method first gets its endpoint URL
 * from ParkingUrls, passing in the booking, lot or car id when the path needs one. It then hands
 * that URL and any request body to the matching ParkingApi method. The only state is the injected
 * api, so calls need no set order. Nullable responses are returned as the api gives them, and
 * nothing is caught, so api failures reach the caller.
 */
package app.parking.remote

import app.api4.ParkingApi
import app.dialog.model.ParkingLotInfoDialogResp
import app.parking5.CancelParkingPickRequest
import app.parking5.LotOccupancyResp
import app.parking5.LotPredictResp
import app.parking5.ProductRequest
import app.parking5.RegisterParkingBarcodeRequest
import app.parking5.UpdateParkingPickBlockExitRequest
import app.product.url.ParkingUrls
import parking2.ParkingPassRegisterCheckResponse
import parking2.ParkingPassRegisterDialogStringResponse
import parking2.ParkingPassRegisterRequest
import parking2.ParkingPassRegisterResp

class ParkingRemoteSource(
    private val api: ParkingApi,
) {

    suspend fun cancelParkingPick(
        bookingId: String,
        param: CancelParkingPickRequest,
    ) {
        val url = ParkingUrls.getUrlOfPutPickCancel(bookingId)
        // The bookingId goes only into the URL and param is sent as the body;
        // registerParkingBarcode and updateParkingPickBlockExit follow the same pattern.
        api.cancelParkingPick(url, param)
    }

    suspend fun getParkingLotInfoDialog(
        id: Int,
    ): ParkingLotInfoDialogResp? {
        val url = ParkingUrls.getUrlOfGetParkingLotInfoDialog(id)
        return api.getParkingLotInfoDialog(url)
    }

    suspend fun getParkingLotOccupancy(
        parkingLotId: Long,
    ): LotOccupancyResp? {
        val url = ParkingUrls.getParkingLotOccupancy(parkingLotId)
        // The lot id is used twice: once to build the URL and again as its own argument to the
        // api.
        return api.getParkingLotOccupancy(
            url = url,
            parkingLotId = parkingLotId,
        )
    }

    suspend fun getParkingLotOccupancyPredict(
        parkingLotId: Long,
        currentTime: String,
        origin: String,
    ): LotPredictResp? {
        val url = ParkingUrls.getParkingLotOccupancyPredict(parkingLotId)
        // Here the lot id goes only into the URL; currentTime and origin are passed on as given,
        // with no formatting or check.
        return api.getParkingLotOccupancyPredict(
            url = url,
            currentTime = currentTime,
            origin = origin,
        )
    }

    suspend fun getParkingPassRegisterCheck(
        carId: String,
    ): ParkingPassRegisterCheckResponse? {
        // carId is used only to build the URL, and no request body is sent.
        val url = ParkingUrls.getUrlOfGetAutoPickUsersRegisterCheckCar(carId)

        return api.getParkingPassRegisterCheck(
            url = url,
        )
    }

    suspend fun getParkingPassRegisterDialogString(): List<ParkingPassRegisterDialogStringResponse>? {
        // The URL builder takes no arguments, so this call needs no input and returns a nullable
        // list.
        val url = ParkingUrls.getUrlOfGetPassDiscount()
        return api.getParkingPassRegisterDialogString(
            url = url,
        )
    }

    suspend fun postParkingPassRegister(
        parkingPassRegisterRequest: ParkingPassRegisterRequest,
    ): ParkingPassRegisterResp? {
        val url = ParkingUrls.getUrlOfPostAutoPickUsersRegister()
        return api.postParkingPassRegister(
            url = url,
            parkingPassRegisterRequest = parkingPassRegisterRequest,
        )
    }

    suspend fun productRequest(
        param: ProductRequest,
    ) {
        val url = ParkingUrls.getUrlOfProductRequest()
        api.productRequest(url = url, param = param)
    }

    suspend fun registerParkingBarcode(
        bookingId: String,
        param: RegisterParkingBarcodeRequest,
    ) {
        val url = ParkingUrls.getUrlOfPutPickBarcode(bookingId)
        api.registerParkingBarcode(url, param)
    }

    suspend fun updateParkingPickBlockExit(
        bookingId: String,
        param: UpdateParkingPickBlockExitRequest,
    ) {
        val url = ParkingUrls.getUrlOfPutPickBlockExit(bookingId)
        api.updateParkingPickBlockExit(url, param)
    }

}
