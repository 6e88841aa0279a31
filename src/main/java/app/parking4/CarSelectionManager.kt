/*
 * Serves the parking screen's vehicle choice by reading the car list from VehicleListUseCase,
 * saving the chosen index through SelectedCarIndexSaver and recording the last vehicle in
 * UserRepository. getSelectedCarInfo picks one car from a pending id on VehicleStore, then from
 * the saved index, then from the last car. setSelectedCar and the picker's result both go through
 * selectCarInternal, which looks up the index in a freshly fetched list before saving. The add and
 * change screens are opened with ParkingBridgeActivity intents through AppRuntime's screen
 * launcher.
 */
package app.parking4

import androidx.appcompat.app.AppCompatActivity
import com.kakao.parking.bridge.ParkingBridgeActivity
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.parking.mapper.toNavi
import org.koin.core.component.inject
import location.provider.CarManager
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.vehicle2.VehicleStore
import app.usecase4.SelectedCarIndexSaver
import app.usecase4.SelectedCarIndexUseCase
import app.usecase4.VehicleListUseCase
import parking.vehicle.ParkingVehicle
import user.model.Car
import androidx.activity.result.ActivityResult
import app.vertical.car.VerticalCarInfo
import app.vertical.car.VerticalSelectedCarInfo

/**
 * CarManager 인터페이스 구현체
 * 주차 화면에서 차량 선택/추가 기능을 제공합니다.
 */
class CarSelectionManager : CarManager, KoinProvider {

    /**
     * Each dependency is resolved lazily from Koin on first use; VehicleStore holds a pending car
     * id that getSelectedCarInfo consumes.
     */
    private val carService: VehicleStore by inject()
    private val userRepository: UserRepository by inject()
    private val passUseCase: SelectedCarIndexSaver by inject()
    private val selectionUseCase: SelectedCarIndexUseCase by inject()
    private val parkingUseCase: VehicleListUseCase by inject()

    override suspend fun getCarInfoList(): List<VerticalCarInfo> {
        val vehicles: List<Car>? = parkingUseCase("PARKING")
        // A null list becomes an empty list, so callers never receive null.
        return vehicles?.map { vehicle -> vehicle.toNavi() } ?: emptyList()
    }

    override suspend fun getSelectedCarInfo(): VerticalSelectedCarInfo? {
        val cars: List<Car>? = parkingUseCase("PARKING")

        if (cars.isNullOrEmpty()) {
            return null
        }

        // 저장된 차량이 없으면 저장된 인덱스를, 그것도 유효하지 않으면 마지막 차량을 사용
        val currentSelectedCar = cars.find { it.id == carService.myCarId }
        val resultCar = if (currentSelectedCar != null) {
            selectCarInternal(currentSelectedCar.id)
            // Clearing myCarId makes the pending choice apply only once; later calls fall back to
            // the saved index, which selectCarInternal has just updated.
            carService.myCarId = null
            currentSelectedCar
        } else {
            val savedIndex = selectionUseCase()
            // Example: with three cars, a saved index of 1 returns cars[1] without writing
            // anything, while a saved 5 or no saved index falls through to index 2, which is then
            // saved.
            if (savedIndex != null && savedIndex < cars.size) {
                cars[savedIndex]
            } else {
                val lastIndex = cars.size - 1
                passUseCase(lastIndex)
                cars[lastIndex]
            }
        }

        return VerticalSelectedCarInfo(
            id = resultCar.id,
            number = resultCar.number ?: "",
            name = resultCar.display_name ?: "",
            identityVerified = resultCar.identity_verified,
        )
    }

    override suspend fun setSelectedCar(context: AppCompatActivity, carId: String) {
        selectCarInternal(carId)
    }

    /**
     * Both add methods open the same add-vehicle intent and do nothing with its result.
     */
    override fun showCarAddParkingPassScreen(context: AppCompatActivity, verticalCode: String) {
        AppRuntime.delegate.screen.launchActivityForResult(
            context,
            ParkingBridgeActivity.createAddVehicleIntent(context),
        ) { }
    }

    override fun showCarAddScreen(context: AppCompatActivity, verticalCode: String, regType: String?) {
        AppRuntime.delegate.screen.launchActivityForResult(
            context,
            ParkingBridgeActivity.createAddVehicleIntent(context),
        ) { }
    }

    override suspend fun showCarSelectPopup(
        activity: AppCompatActivity,
        verticalCode: String,
        isShowNumberEmptyCarList: Boolean,
        isNeedShowCarAddScreenDirectly: Boolean,
        carAddRegType: String,
        selectedCarId: String?,
        onCarDisplayNameSelected: (VerticalCarInfo) -> Unit,
        extraOnCarAdded: (() -> Unit)?,
        onCancel: (() -> Unit)?,
    ) {
        val selectVehicleIntent = ParkingBridgeActivity.createChangeVehicleIntent(activity, selectedCarId)

        AppRuntime.delegate.screen.launchActivityForResult(
            context = activity,
            intent = selectVehicleIntent
        ) { result: ActivityResult ->
            AppRuntime.coroutineScope.launch(Dispatchers.Main.immediate) {
                val parkingVehicleData: ParkingVehicle? = result.data?.getParcelableExtra("selected_vehicle")
                val selectedVehicle = parkingVehicleData?.toNavi()
                // A cancelled picker or a missing extra gives null, and then the selection is not
                // saved and the callback is not called.
                if (selectedVehicle != null) {
                    setSelectedCar(context = activity, carId = selectedVehicle.id)
                    onCarDisplayNameSelected(selectedVehicle)
                }
            }
        }
    }

    // 선택한 차량의 인덱스를 저장하고 주차 서비스의 마지막 차량으로 기록
    private suspend fun selectCarInternal(carId: String) {
        val cars: List<Car>? = parkingUseCase("PARKING")
        val index = cars?.indexOfFirst { it.id == carId }
        // index is null when the list is null and -1 when no car has this id; in both cases
        // nothing is written.
        if (index != null && index != -1) {
            passUseCase(index)
            userRepository.setLastVehicle(UserRepository.LastVehicleSource.PARKING, carId)
        }
    }
}
