/*
 * Maps a POI detail response tree into the matching domain PoiDetailResp tree, one extension per
 * nested type, each copying fields by name and delegating nested objects and lists to the next
 * mapper down.
 */
package mapper2

import api.response.PoiDetailRespModel
import app.poi2.PoiDetailResp

/**
 * Each detail entry is converted on its own, so the result keeps the response's order and count.
 */
fun PoiDetailRespModel.toDomainModel() = PoiDetailResp(
    detailList.map { detail ->
        detail.toDomainModel()
    }
)

fun PoiDetailRespModel.Detail.toDomainModel() = PoiDetailResp.Detail(
    info = info?.toDomainModel(),
    reqId = reqId
)

/**
 * oilPrice and parkingLot may be null and stay null, while placeType and guideList are always
 * mapped.
 */
fun PoiDetailRespModel.Detail.Info.toDomainModel() = PoiDetailResp.Detail.Info(
    addition = addition,
    addr = addr,
    cateDisp = cateDisp,
    distance = distance,
    fullCcode = fullCcode,
    guideList = guideList.map {
        it.toDomainModel()
    },
    name = name,
    oilPrice = oilPrice?.toDomainModel(),
    parkingLot = parkingLot?.toDomainModel(),
    placeType = placeType.toDomainModel(),
    placeUrl = placeUrl,
    poiId = poiId,
    rnAddr = rnAddr,
    symbol = symbol,
    tel = tel,
    x = x,
    y = y
)

fun PoiDetailRespModel.Detail.Info.Guide.toDomainModel() = PoiDetailResp.Detail.Info.Guide(
    name = name,
    rpflag = rpflag,
    x = x,
    y = y
)

/**
 * Every price field is copied unchanged; no units or formats are converted.
 */
fun PoiDetailRespModel.Detail.Info.OilPrice.toDomainModel() = PoiDetailResp.Detail.Info.OilPrice(
    carwash = carwash,
    poleId = poleId,
    priceD = priceD,
    priceG = priceG,
    priceL = priceL,
    priceP = priceP,
    self = self
)

/**
 * A null chargeList stays null instead of becoming an empty list.
 */
fun PoiDetailRespModel.Detail.Info.ParkingLot.toDomainModel() = PoiDetailResp.Detail.Info.ParkingLot(
    availableSpace = availableSpace,
    chargeList = chargeList?.map { it.toDomainModel() },
    launchScheme = launchScheme,
    linkUrl = linkUrl,
    packageName = packageName,
    parkingLotId = parkingLotId,
    predictUrl = predictUrl,
    title = title,
    totalSpace = totalSpace
)

fun PoiDetailRespModel.Detail.Info.ParkingLot.Charge.toDomainModel() = PoiDetailResp.Detail.Info.ParkingLot.Charge(
    name = name,
    value = value
)

/**
 * connectorList is copied as is, while chargerConnector entries are mapped one by one when
 * present.
 */
fun PoiDetailRespModel.Detail.Info.PlaceType.toDomainModel() = PoiDetailResp.Detail.Info.PlaceType(
    breakTime = breakTime,
    chargerConnector = chargerConnector?.map { it.toDomainModel() },
    connectorList = connectorList,
    holiday = holiday,
    isBreakTime = isBreakTime,
    isFastCharger = isFastCharger,
    isHoliday = isHoliday,
    isOpen = isOpen,
    lastOrder = lastOrder,
    openHour = openHour
)

/**
 * Leaf mapper: a plain field copy with no conversion.
 */
fun PoiDetailRespModel.Detail.Info.PlaceType.ChargerConnector.toDomainModel() = PoiDetailResp.Detail.Info.PlaceType.ChargerConnector(
    connectorTypes = connectorTypes,
    id = id,
    status = status,
    type = type
)
