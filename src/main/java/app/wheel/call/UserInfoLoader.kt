package app.wheel.call

import app.constants.AppConstants
import app.resources8.StringIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

// Loads the user info into the view state. Cancellation is rethrown;
// any other failure shows the common error message.
class UserInfoLoader(
    private val viewModel: CallViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If this call fails, the view state keeps its previous tPointUser.
            val user = viewModel.tPointRepository.getUserInfo(AppConstants.SERVICE_ID)
            viewModel.viewStateSource.update { it.copy(tPointUser = user) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            viewModel.viewAction.value = CallViewModel.ViewAction.ShowToast(StringIds.base_error_common)
        }
    }
}
