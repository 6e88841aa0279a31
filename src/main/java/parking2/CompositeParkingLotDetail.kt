package parking2

data class CompositeParkingLotDetail (
    /** 산개id  */
    val id: Long,

    /** 산개이름  */
    val name: String,

    /** 태그리스트  */
    val tags: List<Tag>,

    /** 가격정보 */
    val price: Price,

    /** 산개 이미지 url  */
    val imageUrl: String?,

    /** 상품 목록 */
    val products: List<Product>,

    /** 이용권에 대한 지원 여부 */
    val support: Support,

    /** 입차 후 정기권 구매 가능 여부 */
    val afterEntering: Boolean,

    /** 추천 멘트 */
    val suggestText: String?,

    /** 방문할인 목록 */
    val visitDiscounts: List<VisitDiscount>?
) {
    data class Price(
        /** 1시간 가격 */
        val pricePer1Hour: Int,
        /** 운영 시작 시간 */
        val operatingStartTime: String?,
        /** 운영 종료 시간 */
        val operatingEndTime: String?,
        /** 월 주차 가격 */
        val monthlyPrice: Int?,
    )

    data class Tag (
        /** 태그의 텍스트 */
        val text: String,
        /** 태그의 종류 */
        val type: TagType
    )

    enum class TagType {
        /** 기본 */
        T,
        DIM;

        companion object {
            /** 이름이 일치하는 항목, 없으면 T */
            fun from(value: String): TagType {
                // Any name other than "T" or "DIM", including a lowercase one, falls back to T
                // without throwing.
                return entries.firstOrNull { it.name == value } ?: T
            }
        }
    }

    data class Product (
        /** 상품 식별자 */
        val id: Long,

        /** 링크 식별자 */
        val linkId: String,

        /** 상품 이름 */
        val title: String,

        /** 상품 가격 */
        val price: Int,

        /** 이용가능시간 요약 */
        val availableUsingDateTime: String,

        /** 상품 타입 */
        val type: TicketType,

        /** 원가 */
        val originPrice: Int?,

        /** 매진 여부 */
        val isSoldOut: Boolean,

        /** 기능 태그 */
        val tags: List<String>,

        /** 상세 설명 */
        val description: String?,

        /** 대기 상태 */
        val standBy: WaitingStatus?,

        /** 추천 여부 */
        val suggest: Boolean,

        /** 입차 후 구매 가능 여부 */
        val canBuyAfterEntering: Boolean?
    )

    enum class TicketType {
        /**
         * NONE is also the fallback for every unrecognised ticket name, so it can stand for a type
         * this enum does not list.
         */
        NONE,
        SINGLE_SEASON_TICKET,
        REGULAR_SEASON_TICKET,
        DAILY_TICKET;

        companion object {
            /** 이름이 일치하는 항목, 없으면 NONE */
            fun from(value: String): TicketType {
                // Matching is exact and case-sensitive, so "daily_ticket" or an unknown name
                // yields NONE instead of throwing as valueOf would.
                return entries.firstOrNull { it.name == value } ?: NONE
            }
        }
    }

    /**
     * Sealed, so a when over these three cases needs no else branch.
     */
    sealed class WaitingStatus {
        data class WaitingRegistered(
            val waitingInfo: CompositeGarriVexWaiting
        ) : WaitingStatus()
        data object WaitingAvailable : WaitingStatus()
        data object NeedCheck : WaitingStatus()
    }

    data class Support (
        /**
         * 패스지원 여부
         */
        val pass: Boolean,
        /**
         * 티켓 지원여부
         */
        val ticket: Boolean
    )

    data class VisitDiscount (
        /** 방문할인대상 식별자 */
        val cid: String,
        /** 방문할인 대상 이름 */
        val name: String,
        /** 방문할인사용 조건 설명 */
        val condition: String,
        /** 사용시 할인 안내 */
        val discount: String,
        /** 이미지 */
        val imageUrl: String?
    )

    fun getAvailableParkingTickets(): List<Product> {
        /**
         * Keeps only daily tickets whose canBuyAfterEntering is exactly true, so a null flag
         * counts as not buyable. The lot-level afterEntering flag is not consulted here.
         */
        return products.filter { it.type == TicketType.DAILY_TICKET && it.canBuyAfterEntering == true }
    }
}
