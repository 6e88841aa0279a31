package location.provider

import androidx.appcompat.app.AppCompatActivity
import app.parking.model.ParkingType
import app.parking.model.VerticalUserAgreement
import user.agreement.dto.UserAgreementRequest

/**
 * 사용자 약관 동의를 전담하는 컴포넌트를 위한 인터페이스
 */

interface UserAgreementManager {

    /**
     * 사용자 약관 동의 플로우를 시작합니다.
     */
    fun showAgreementPopup(
        activity: AppCompatActivity? = null,
        type: ParkingType,
        cancellable: Boolean = true,
        onSucceed: () -> Unit,
        onFailed: () -> Unit,
        onCancel: () -> Unit,
        onClickNegative: (() -> Unit)? = null,
    )

    /**
     * 사용자 약관을 가져옵니다.
     */
    suspend fun fetchUserAgreement(
        type: ParkingType
    ): Result<List<VerticalUserAgreement>>

    /**
     *  사용자 약관 동의 여부 상태를 저장합니다.
     */
    suspend fun updateUserAgreements(
        params: UserAgreementRequest
    )
}
