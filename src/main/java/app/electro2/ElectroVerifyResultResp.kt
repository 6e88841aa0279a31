package app.electro2

import com.google.gson.annotations.SerializedName

//충전 인증 결과 Dataclass
data class ElectroVerifyResultResp(

    //ID
    @SerializedName("id")
    val id: Int,

    //T point multiplier
    @SerializedName("tpoint_multiple")
    val tpoint_multiple: Int?,

    //충전기 정보
    @SerializedName("charger")
    val charger: ElectroVerifyResultChargerResp,

    //충전소 정보
    @SerializedName("station")
    val station: ElectroVerifyResultStationResp,

    //요금 정보
    @SerializedName("rate_plan")
    val rate_plan: ElectroVerifyResultRatePlanResp?,

    //결제 안내 문구
    @SerializedName("pay_text")
    val pay_text: String?,
) {

    //Rate plan
    data class ElectroVerifyResultRatePlanResp(
        //요금제 명
        @SerializedName("name")
        val name: String,

        //단가
        @SerializedName("unit_price")
        val unit_price: String,

        //Default T point ratio
        @SerializedName("tpoint_default_ratio")
        val tpoint_default_ratio: Double,

        //T point plus ratio
        @SerializedName("tpoint_plus_ratio")
        val tpoint_plus_ratio: Double
    )

    //Details about the station, including address data
    data class ElectroVerifyResultStationResp(

        //ID
        @SerializedName("id")
        val id: Int,

        //충전소 이름
        @SerializedName("name")
        val name: String,

        @SerializedName("state")
        val state: String,

        @SerializedName("zonecode")
        val zonecode: String,

        //도로명 주소
        @SerializedName("road_address")
        val road_address: String,

        //지번 주소
        @SerializedName("jibun_address")
        val jibun_address: String,

        //상세 주소
        @SerializedName("detail_address")
        val detail_address: String,

        //External ID
        @SerializedName("external_id")
        val external_id: String,

        //위도
        @SerializedName("lati")
        val lati: Double,

        //경도
        @SerializedName("longi")
        val long: Double,

        //스테이션 id
        @SerializedName("stat_id")
        val stat_id: String,

        //Tag list
        @SerializedName("tag_list")
        val tag_list: List<String>
    )

    //Charger specs/i18n
    data class ElectroVerifyResultChargerResp(

        //충전기 이름
        @SerializedName("name")
        val name: String,

        //충전기 분류
        @SerializedName("speed")
        val speed: String,

        //충전기 분류 (i18n)
        @SerializedName("speed_i18n")
        val speed_i18n: String,

        //출력
        @SerializedName("output")
        val output: Int,

        //상태
        @SerializedName("ops_state")
        val ops_state: String,

        //External ID
        @SerializedName("external_id")
        val external_id: String,

        //회원 단가
        @SerializedName("member_price")
        val member_price: Int,

        //QR 코드 데이터
        @SerializedName("qr_code")
        val qr_code: String,

        //Plug adapter list
        @SerializedName("connectors")
        val connectors: List<String>
    )


}
