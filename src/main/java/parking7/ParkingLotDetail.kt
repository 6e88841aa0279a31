package parking7

import com.google.gson.Gson
import app.parking9.ParkingLotMapper

data class ParkingLotDetail(
    val id: Long,
    val name: String,
    val tags: List<Tag>,
    val price: Price,
    val imageUrl: String?,
    val products: List<Product>,
    val support: Support,
    val afterEntering: Boolean,
    val suggestText: String?,
    val visitDiscounts: List<VisitDiscount>?,
) {

    /**
     * A product's standby state. Only WaitingRegistered carries data, which is its waiting info.
     */
    sealed class StandByStatus {
        data object NeedCheck : StandByStatus()
        data object WaitingAvailable : StandByStatus()
        data class WaitingRegistered(
            val waitingInfo: GarriVexWaiting,
        ) : StandByStatus()
    }

    data class Tag(
        val text: String,
        val type: TagType,
    )

    enum class TagType {
        T,
        DIM;

        companion object {
            fun from(value: String): TagType {
                // The match is exact and case-sensitive on the constant name, so any other string,
                // for example "dim", falls back to T instead of throwing.
                return entries.find { it.name == value } ?: T
            }
        }
    }

    data class Price(
        val pricePer1Hour: Int,
        val operatingStartTime: String?,
        val operatingEndTime: String?,
        val monthlyPrice: Int?,
    )

    /**
     * A non-null standBy makes isGarriVexWaitingAvailable true. A product enters
     * availableParkingTickets only if canBuyAfterEntering is exactly true, never if it is null.
     */
    data class Product(
        val id: Long,
        val linkId: String, //상품 구분자
        val title: String,
        val price: Int,
        val availableUsingDateTime: String,
        val type: TicketType,
        val originPrice: Int?,
        val isSoldOut: Boolean,
        val tags: List<String>,
        val description: String?,
        val standBy: StandByStatus?,
        val suggest: Boolean,
        val canBuyAfterEntering: Boolean?,
    )

    enum class TicketType {
        NONE,
        SINGLE_SEASON_TICKET,
        REGULAR_SEASON_TICKET,
        DAILY_TICKET,
        ;

        companion object {
            fun from(value: String): TicketType {
                // Unknown type names map to NONE, like TagType, so those products never appear in
                // availableParkingTickets.
                return entries.find { it.name == value } ?: NONE
            }
        }
    }

    data class Support(
        val pass: Boolean,
        val ticket: Boolean,
    )

    /**
     * Recomputed on every read. It keeps only DAILY_TICKET products whose canBuyAfterEntering is
     * exactly true: given two daily tickets, one with the flag null and one true, only the second
     * is returned.
     */
    val availableParkingTickets: List<Product> get () = products.filter { it.type == TicketType.DAILY_TICKET && it.canBuyAfterEntering == true }

    /**
     * True as soon as any product has a standBy of any subtype, NeedCheck included. False when
     * products is empty.
     */
    val isGarriVexWaitingAvailable: Boolean get() = products.any { it.standBy != null }

    data class VisitDiscount(
        val cid: String,
        val name: String,
        val condition: String,
        val discount: String,
        val imageUrl: String?,
    ) {

        companion object {
            /**
             * Builds one sample discount by deserializing a literal JSON object into the response
             * type and then mapping it to the domain type. A new Gson is created on each call.
             */
            fun mock(): ParkingLotDetail.VisitDiscount {
                return ParkingLotMapper.toDomain(
                    Gson().fromJson(
                        "{\"discount\":\"1000원 할인\",\"condition\":\"테스트\",\"image_url\":\"http://t1.cdn.example/place/0D8D462CA4934A30BF145D89DA9B5A10\",\"name\":\"샘플식당 중앙점중앙점중앙점\",\"cid\":\"1672509004\"}",
                        parking.ParkingLotDetailResp.VisitDiscount::class.java,
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Builds a sample detail the same way from one JSON literal, with one visit discount and
         * four products: two season tickets and two daily tickets.
         */
        fun mock() = ParkingLotMapper.toDomain(
            Gson().fromJson("{\"visit_discounts\":[{\"discount\":\"1000원 할인\",\"condition\":\"테스트\",\"image_url\":\"http://t1.cdn.example/place/0D8D462CA4934A30BF145D89DA9B5A10\",\"name\":\"샘플식당 중앙점\",\"cid\":\"1672509004\"}],\"products\":[{\"description\":\"매달 77,777원원이 자동결제됩니다.\",\"suggest\":true,\"id\":159,\"price\":77777,\"title\":\"5월 샘플 월주차권(정기/일반)\",\"available_using_date_time\":\"이용가능기간 5/1(수) - 5/31(금)\",\"stand_by\":false,\"type\":\"REGULAR_SEASON_TICKET\",\"link_id\":\"season-159\",\"is_sold_out\":false,\"tags\":[\"정기결제\"]},{\"suggest\":false,\"id\":158,\"price\":50000,\"title\":\"5월 샘플 월주차권(단건/일반)\",\"available_using_date_time\":\"이용가능기간 5/1(수) - 5/31(금)\",\"stand_by\":false,\"type\":\"SINGLE_SEASON_TICKET\",\"link_id\":\"season-158\",\"is_sold_out\":false,\"tags\":[]},{\"tags\":[],\"suggest\":false,\"id\":9372,\"price\":2000,\"title\":\"2시간권\",\"available_using_date_time\":\"운영시간 내 이용가능\",\"type\":\"DAILY_TICKET\",\"link_id\":\"ticket-9372\",\"origin_price\":100000,\"is_sold_out\":false},{\"tags\":[],\"suggest\":false,\"id\":9373,\"price\":1000,\"title\":\"1시간권\",\"available_using_date_time\":\"운영시간 내 이용가능\",\"type\":\"DAILY_TICKET\",\"link_id\":\"ticket-9373\",\"origin_price\":50000,\"is_sold_out\":false}],\"id\":46524,\"walking_time_min\":1,\"price\":{\"price_per1_hour\":51000,\"operating_start_time\":\"00:00\",\"operating_end_time\":\"23:59\"},\"suggest_text\":\"여기 자주 방문하시나요?\",\"name\":\"샘플타워 주차장(샘플 TCP 연동V2.5)\",\"tags\":[{\"type\":\"T\",\"text\":\"월주차\"},{\"type\":\"T\",\"text\":\"일주차\"},{\"type\":\"T\",\"text\":\"주차패스\"}]}", parking.ParkingLotDetailResp::class.java)
        )
    }
}
