package app.map.region

/**
 * 폴리곤 레이어를 관리하는 인터페이스
 */
interface RegionLayerController :
    ServiceRegionRenderer,
    ChargeRegionDrawer,
    NoParkingRegionRenderer
