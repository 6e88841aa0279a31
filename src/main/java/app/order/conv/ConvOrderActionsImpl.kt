package app.order.conv

import android.content.Context
import android.content.Intent
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.activity.result.ActivityResultLauncher
import app.analytics6.ConvOrderFormViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.feature.talnetec.TalneTecActivity
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.t.library.core.model.Location

/**
 * 편의점 택배 주문을 위한 액션
 */
internal class ConvOrderActionsImpl(
    context: Context,
    orderViewModel: OrderViewModel,
    orderFormViewModel: OrderFormViewModel,
    convOrderFormViewModel: ConvOrderFormViewModel,
    analyticsAdapter: AnalyticsAdapter,
    searchConvLauncher: ActivityResultLauncher<Intent>,
): ConvOrderActions {

    /**
     * 편의점 단계별 선택 처리
     */
    private val onConvStepSelected: (convStepType: ConvStepType) -> Unit = { convStepType ->
        withState(orderViewModel, convOrderFormViewModel) { orderState, convOrderFormState ->
            // 현재 선택된 편의점 서비스 타입
            val selectedConvServiceType = convOrderFormState.selectedServiceType
            // 편의점 사전 체크를 위한 파라미터를 생성
            val convPreCheckParams = convOrderFormViewModel.createConvPreCheckParams(
                state = convOrderFormState,
                departureAddress = orderState.departureAddress,
                destinationAddress = orderState.destinationAddress,
            )

            // 선택된 편의점 업체 목록
            val preCheckedPostOfficeCompanies = listOfNotNull(convOrderFormState.selectedConvCompany)
            // 현재 선택된 편의점 업체
            val selectedConvCompany = convOrderFormState.selectedConvCompany
            // 발송 편의점은 전달하지 않음
            val selectedSendConvStore: ConvStore? = null
            // 도착 편의점이 선택되어 있는 경우 해당 편의점
            val selectedReceiveConvStore = convOrderFormState.selectedDestinationConvStore

            // 편의점 검색 화면을 열기 위한 intent 생성
            val intent: Intent = TalneTecActivity.getIntent(
                context = context,
                convServiceType = selectedConvServiceType,
                convStepType = convStepType,
                companyList = preCheckedPostOfficeCompanies,
                selectedConvCompanyCode = selectedConvCompany?.code ?: "",
                convPreCheckParams = convPreCheckParams,
                defaultLocation = when (convStepType) {
                    // 발송 편의점의 경우 출발지를 좌표를 계산
                    ConvStepType.SEND -> orderState.departureAddress.toLocation()
                    // RECEIVE uses the chosen destination store's coordinates only for
                    // TO_CONV_STORE. With no store chosen, or for TO_CUSTOMER, it falls back to
                    // the destination address, which may itself give null. This when has no else
                    // branch, so a new ConvServiceType value has to be handled here before it
                    // compiles.
                    ConvStepType.RECEIVE -> when (selectedConvServiceType) {
                        // 편의점 도착 서비스인 경우 도착 편의점이 선택되어 있으면 해당 편의점의 좌표를 사용
                        ConvServiceType.TO_CONV_STORE -> selectedReceiveConvStore?.let { Location(it.latitude, it.longitude) }
                            // 도착 편의점이 선택되어 있지 않은 경우 도착지 주소의 좌표를 계산
                            ?: orderState.destinationAddress.toLocation()
                        // 고객 배송 서비스인 경우 도착지 주소의 좌표를 계산
                        ConvServiceType.TO_CUSTOMER -> orderState.destinationAddress.toLocation()
                    }
                },
                selectedConvStore = selectedSendConvStore.takeIf { convStepType == ConvStepType.SEND }
                    ?: selectedReceiveConvStore.takeIf {
                        // For SEND the left side is always null because selectedSendConvStore is
                        // fixed to null. The elvis then falls through to this takeIf, which also
                        // yields null because the step is not RECEIVE. The result is the selected
                        // destination store only for RECEIVE with TO_CONV_STORE. Every other
                        // combination, and RECEIVE with no store chosen, passes null.
                        convStepType == ConvStepType.RECEIVE && selectedConvServiceType == ConvServiceType.TO_CONV_STORE
                    },
            )
            // 편의점 검색 화면 시작
            searchConvLauncher.launch(intent)
        }
    }

    /**
     * 발송 편의점을 선택하는 버튼을 클릭했을때 실행할 액션
     */
    override val onFindDepartureConvClick: () -> Unit = {
        // 발송 편의점 단계로 진행
        onConvStepSelected(ConvStepType.SEND)
        analyticsAdapter.logTiara("\ud035_\ud3b8\uc758\uc810\ud0dd\ubc30_\uc811\uc218\uac00\ub2a5\ud3b8\uc758\uc810")
    }

    /**
     * 도착 편의점을 선택하는 버튼을 클릭했을때 실행할 액션
     */
    override val onFindDestinationConvClick: () -> Unit = {
        // 도착 편의점 단계로 진행
        onConvStepSelected(ConvStepType.RECEIVE)
        analyticsAdapter.logTiara("\ud035_\ud3b8\uc758\uc810\ud0dd\ubc30_\ub3c4\ucc29\uc9c0_\ubcc0\uacbd_\ud074\ub9ad")
    }

    /**
     * 반송지 변경 버튼 클릭 시 실행할 액션
     */
    override val onChangeReturnAddressClick: () -> Unit = {
        orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.ConvActionAddressDeparture)
        analyticsAdapter.logTiara("\ud035_\ud3b8\uc758\uc810\ud0dd\ubc30_\ubc18\uc1a1\uc9c0_\ubcc0\uacbd")
    }

    /**
     * 도착지 변경 버튼 클릭 시 실행할 액션
     */
    override val onChangeDestinationClick: () -> Unit = {
        orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.ConvActionAddressDestination)
        analyticsAdapter.logTiara("\ud035_\ud3b8\uc758\uc810\ud0dd\ubc30_\ub3c4\ucc29\uc9c0_\ubcc0\uacbd")
    }

    /**
     * 도착 편의점 이름 변경 시 실행할 액션
     */
    override val onDestinationConvNameChange: (String) -> Unit = { name ->
        convOrderFormViewModel.setDestinationConvName(name)
    }

    /**
     * 도착 편의점 전화번호 변경 시 실행할 액션
     */
    override val onDestinationConvPhoneChange: (String) -> Unit = { phone ->
        convOrderFormViewModel.setDestinationConvPhone(phone)
    }


    /**
     * [OrderAddress] 가 [OrderSteps] 이나 [IncompleteOrderSteps] 인 경우 [Location] 으로 변환
     */
    fun OrderAddress?.toLocation(): Location? {
        // Only these two types supply coordinates. A null receiver or any other OrderAddress gives
        // null, and that null is passed on as the search screen's preselected location.
        return when (this) {
            is IncompleteOrderSteps -> Location(this.latitude, this.longitude)
            is OrderSteps -> Location(this.latitude, this.longitude)
            else -> null
        }
    }

}
