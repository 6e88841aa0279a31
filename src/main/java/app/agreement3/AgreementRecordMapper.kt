/*
 * Converts remote agreement record DTOs into an AgreementRecordContainer, keeping each code and
 * the list order and folding the agreed flag and optional state timestamp into an Agreement2
 * value.
 */
package app.agreement3

import app.home.promo.Agreement2
import app.home.promo.AgreementRecord
import app.home.promo.AgreementRecordContainer
import com.kakao.t.data.model.remote.AgreementRecordDto
import timber.log.Timber

internal object AgreementRecordMapper {
    private fun toAgreementRecord(dto: AgreementRecordDto): AgreementRecord {
        val agreement = if (dto.agreed) {
            val state = dto.state
            // A record with agreed=true but a null state has no timestamp, so it is logged and
            // treated as NotAgreed.
            if (state != null) {
                Agreement2.Agreed(agreedAt = state.at)
            } else {
                Timber.w("if agreed, agreed time should not null. item: $dto")
                Agreement2.NotAgreed
            }
        } else {
            Agreement2.NotAgreed
        }
        return AgreementRecord(
            code = dto.code,
            agreed = agreement
        )
    }

    fun toAgreementRecordList(agreementRecordDtoList: List<AgreementRecordDto>): AgreementRecordContainer {
        return AgreementRecordContainer(agreementRecordDtoList.map { toAgreementRecord(it) })
    }
}
