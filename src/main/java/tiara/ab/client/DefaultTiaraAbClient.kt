/*
 * Adds one-time initialization that downloads the latest datafile in the background on the network
 * dispatcher and saves it to the cache, parsing it into config either always or only when asked.
 */
package tiara.ab.client

import android.content.Context
import app.tiara.abtest.TiaraConfigProvider
import experiment.ExperimentEnvironment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sdk.datafile.DatafileDownloader

class DefaultTiaraAbClient(
    context: Context,
    serviceId: String,
    deploy: ExperimentEnvironment,
    datafileFallback: String?
) : AbstractTiaraAbClient(context, serviceId, deploy, datafileFallback) {
    /**
     * On the first call the callback runs on the network dispatcher after the download attempt,
     * whether or not it succeeded; later calls invoke it at once on the caller's thread, even
     * while the first download is still running.
     */
    fun asyncInitialize(asyncCallback: (TiaraConfigProvider) -> Unit) {
        if (markInitialized()) {
            asyncCallback(this)
            return
        }

        GlobalScope.launch(DatafileDownloader.networkDispatcher) {
            // A null download skips saving and loading, leaving the config loaded at construction.
            fetchDatafile()?.run {
                getDatafileStorage().save(this)
                loadDatafile(this)
            }
            asyncCallback(this@DefaultTiaraAbClient)
        }
    }

    /**
     * Returns immediately. With loadDatafileImmediately false the new datafile is only saved, so
     * config keeps its construction-time value until a later client reads the cache.
     */
    fun syncInitialize(loadDatafileImmediately: Boolean) {
        if (markInitialized()) {
            return
        }

        GlobalScope.launch(DatafileDownloader.networkDispatcher) {
            fetchDatafile()?.run {
                getDatafileStorage().save(this)
                if (loadDatafileImmediately) {
                    loadDatafile(this)
                }
            }
        }
    }
}
