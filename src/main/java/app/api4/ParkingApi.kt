/*
 * Declares Retrofit coroutine endpoints for parking picks, barcode registration, lot occupancy and
 * its prediction, lot info dialogs and parking pass registration. Every method takes its full
 * address through @Url, so callers choose the endpoint. The four methods with no return type send
 * their request and discard the response body; a non-2xx status makes the suspend call throw.
 */
package app.api4

import app.dialog.model.ParkingLotInfoDialogResp
import app.parking5.CancelParkingPickRequest
import app.parking5.LotOccupancyResp
import app.parking5.LotPredictResp
import app.parking5.ProductRequest
import app.parking5.RegisterParkingBarcodeRequest
import app.parking5.UpdateParkingPickBlockExitRequest
import parking2.ParkingPassRegisterCheckResponse
import parking2.ParkingPassRegisterDialogStringResponse
import parking2.ParkingPassRegisterRequest
import parking2.ParkingPassRegisterResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ParkingApi {

    @PUT
    suspend fun updateParkingPickBlockExit(@Url url: String, @Body param: UpdateParkingPickBlockExitRequest)

    @PUT
    suspend fun cancelParkingPick(@Url url: String, @Body param: CancelParkingPickRequest)

    @PUT
    suspend fun registerParkingBarcode(@Url url: String, @Body param: RegisterParkingBarcodeRequest)

    @POST
    suspend fun productRequest(@Url url: String, @Body param: ProductRequest)

    /**
     * The lot id is added as the id query parameter after any query the passed URL already
     * carries.
     */
    @GET
    suspend fun getParkingLotOccupancy(@Url url: String, @Query("id") parkingLotId: Long): LotOccupancyResp

    @GET
    suspend fun getParkingLotInfoDialog(@Url url: String): ParkingLotInfoDialogResp

    /**
     * Both strings are URL-encoded and sent as given under current-time and origin, so their
     * format is up to the caller.
     */
    @GET
    suspend fun getParkingLotOccupancyPredict(@Url url: String, @Query("current-time") currentTime: String, @Query("origin") origin: String): LotPredictResp

    @POST
    suspend fun postParkingPassRegister(@Url url: String, @Body parkingPassRegisterRequest: ParkingPassRegisterRequest): ParkingPassRegisterResp

    @GET
    suspend fun getParkingPassRegisterCheck(@Url url: String): ParkingPassRegisterCheckResponse

    @GET
    suspend fun getParkingPassRegisterDialogString(@Url url: String): List<ParkingPassRegisterDialogStringResponse>
}
