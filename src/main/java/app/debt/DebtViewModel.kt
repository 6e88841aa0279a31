/*
 * Forwards a debt-collection request to the injected collector and passes its success and failure
 * outcomes to the caller's callbacks.
 */
package app.debt

import androidx.lifecycle.ViewModel
import app.api6.DebtCollector

class DebtViewModel(
    private val userApi: DebtCollector
) : ViewModel(){

    fun collectDebts(onSuccess: () -> Unit, onFailure: () -> Unit){
        userApi.collectDebts(
            onSuccess = {
               onSuccess()
            },
            onFailure = {
                onFailure()
            }
        )
    }
}
