package app.ride

import java.io.Serializable
import java.util.UUID

/**
 * Sealed, so a when over its subclasses can be exhaustive without an else branch.
 */
sealed class RideProduct() : Serializable {

    enum class CardType {
        ONDEMAND_NORMAL,                // 즉시 콜 카드
        RESERVATION_NORMAL,             // 예약 콜 카드
        RESERVATION_FUTURE_TRAVEL,      // 미래 예약 콜 카드
        POI_RECOMMEND                   // POI 추천 카드
    }

    abstract val cardType: CardType
    abstract val fareDesc: String
    abstract val cardDesc: String?
    abstract val productImage: String
    abstract val displayName: String
    abstract val priority: Int
    abstract val driverType: CommuteMode
    abstract val time: Int
    /**
     * NaviProduct defaults this to a fresh random UUID. Because it is a constructor property, two
     * products with otherwise identical fields compare unequal and hash differently.
     */
    abstract val id: UUID
    abstract val productCode: String

    /**
     * 내비 상품정보입니다.
     */
    data class NaviProduct(
        val distance: Int, // 거리
        val toll: Int, // 통행료
        val taxiFare: Int, // 택시 요금
        val tooltip: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int, // 소요시간
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "NAVI"
    ) : RideProduct() {


        /**
         * Prints under the name "Navi" rather than the class name, listing every constructor
         * property in declaration order.
         */
        override fun toString(): String {
            return "Navi(distance=$distance, toll=$toll, taxiFare=$taxiFare, tooltip=$tooltip, cardType=$cardType, fareDesc=$fareDesc, cardDesc=$cardDesc, productImage=$productImage, displayName=$displayName, priority=$priority, driverType=$driverType, time=$time, id=$id, productCode=$productCode)"
        }

    }

}
