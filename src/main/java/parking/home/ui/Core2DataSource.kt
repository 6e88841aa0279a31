package parking.home.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import parking7.InOutLog
import parking7.ParkingLotDetail

/** The parking core's state the home follows: the in/out log of the car parked now, and the lot detail shown. */
interface Core2DataSource {
    fun getParkingLotObservable(): Flow<InOutLog>
    fun getParkingLotDetail(): ParkingLotDetail
}

/** Kept in memory for the app's run: the home's pieces put the current log and the detail in. */
class Core2MemoryDataSource : Core2DataSource {
    private val currentInOutLog = MutableStateFlow<InOutLog?>(null)
    private var parkingLotDetail: ParkingLotDetail? = null

    fun setCurrentInOutLog(inOutLog: InOutLog?) {
        currentInOutLog.value = inOutLog
    }

    fun setParkingLotDetail(detail: ParkingLotDetail) {
        parkingLotDetail = detail
    }

    override fun getParkingLotObservable(): Flow<InOutLog> = currentInOutLog.filterNotNull()

    override fun getParkingLotDetail(): ParkingLotDetail = checkNotNull(parkingLotDetail) { "no parking lot detail yet" }
}
