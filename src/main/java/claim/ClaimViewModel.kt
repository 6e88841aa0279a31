package claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.SelectionMode
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.Answer
import com.kakao.splyt.domain.model.Claim
import com.kakao.splyt.domain.model.QuestionType
import kotlinx.coroutines.launch
import servicedata.ServicePolicyLoader
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * The rider's claims about the active ride-abroad booking, for the older screens: the questions of
 * the service policy (about the ride, or about the no-show the driver reported) and the answers
 * sent.
 */
class ClaimViewModel(
    private val activeBooking: ActiveBooking,
    private val getPolicy: ServicePolicyLoader,
    private val sendClaimUseCase: ClaimSubmitter,
) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    /** The questions about the ride, in their order. */
    private val _claimsLiveData = MutableLiveData<List<Claim>>()
    val claimsLiveData: LiveData<List<Claim>> = _claimsLiveData

    /** The question about the no-show the driver reported. */
    private val _noshowClaimLiveData = MutableLiveData<Claim>()
    val noshowClaimLiveData: LiveData<Claim> = _noshowClaimLiveData

    private val _claimDoneCommand = MutableLiveData<Unit>()
    val claimDoneCommand: LiveData<Unit> = _claimDoneCommand

    fun requestClaimList() = load {
        getPolicy()?.policy?.claims?.let { claims ->
            _claimsLiveData.value = claims.map { it.toClaim() }.sortedBy { it.order }
        }
    }

    fun requestNoShowClaimList() = load {
        getPolicy()?.policy?.noshowClaim?.let { _noshowClaimLiveData.value = it.toClaim() }
    }

    /** Sends the question id with the ids of the answers picked for the active booking. */
    fun sendClaims(question: Pair<Long, Array<Long>>) {
        val bookingId = activeBooking.bookingId ?: return
        load {
            sendClaimUseCase(bookingId, question.first, question.second)
            _claimDoneCommand.value = Unit
        }
    }

    private fun load(block: suspend () -> Unit) {
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    private fun app.model.Claim.toClaim() = Claim(
        questionId = questionId,
        answers = answers.map { Answer(it.answerId, it.order, it.txt) },
        txt = txt,
        order = order,
        questionType = when (questionType) {
            SelectionMode.NONE -> QuestionType.NONE
            SelectionMode.MULTI -> QuestionType.MULTI
            SelectionMode.SINGLE -> QuestionType.SINGLE
            SelectionMode.UNKNOWN -> QuestionType.UNKNOWN
        },
        title = title
    )
}
