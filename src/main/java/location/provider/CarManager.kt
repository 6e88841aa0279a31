/*
 * Declares suspending access to registered cars and the selected car, plus activity-bound screens
 * for choosing or adding a car.
 */
package location.provider

import androidx.appcompat.app.AppCompatActivity
import app.vertical.car.VerticalCarInfo
import app.vertical.car.VerticalSelectedCarInfo

/*
* 등록된 차량을 관리하는 컴포넌트를 위한 인터페이스입니다.
* */

interface CarManager {

    suspend fun getCarInfoList(): List<VerticalCarInfo>

    /**
     * The result is nullable, so callers must handle having no selected car info.
     */
    suspend fun getSelectedCarInfo(): VerticalSelectedCarInfo?

    suspend fun setSelectedCar(context: AppCompatActivity, carId: String)

    /**
     * The chosen car arrives through result rather than a return value; extraOnCarAdded and
     * onCancel are optional and default to null.
     */
    suspend fun showCarSelectPopup(
        context: AppCompatActivity,
        verticalCode: String,
        isShowNumberEmptyCarList: Boolean = true,
        isNeedShowCarAddScreenDirectly: Boolean = false,
        carAddRegType: String = "DEFAULT",
        selectedCarId: String? = null,
        result: (VerticalCarInfo) -> Unit,
        extraOnCarAdded: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    )

    fun showCarAddParkingPassScreen(
        context: AppCompatActivity,
        verticalCode: String
    )

    /**
     * regType defaults to null, unlike carAddRegType in showCarSelectPopup.
     */
    fun showCarAddScreen(
        context: AppCompatActivity,
        verticalCode: String,
        regType: String? = null
    )
}
