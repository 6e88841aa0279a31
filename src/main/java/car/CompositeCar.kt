package car

import app.vertical.car.VerticalCarInfo.FuelType

/**
 * 차량 정보
 *
 * @param id 차량 아이디
 * @param name 차량이름(별명)
 * @param subName 차량이름(별명) - 보조
 * @param number 전체 번호
 * @param manufacturerName 차량 회사명
 * @param isCarNumberExist 차량 번호가 존재하면 true 아니면 false
 * @param fuelType 차량 연료 타입
 * @param connectorList 전기 차량 충전건 타입
 */
data class CompositeCar(
    val id: String,
    val name: String,
    val subName: String?,
    val number: String,
    val manufacturerName: String?,
    val isCarNumberExist: Boolean,
    val fuelType: FuelType?,
    val connectorList: List<String>?,
    val stationOperatorList: List<String>?
)
