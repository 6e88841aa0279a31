/*
 * Holds an A/B test configuration parsed from a JSON datafile and gives subclasses the cache,
 * download and parse steps to refresh it. On construction it loads the cached datafile if one
 * exists, otherwise the fallback string; if neither is present or parsing fails, config stays
 * null. The cache file name and download URL are both keyed by service id and environment.
 * markInitialized lets subclasses run one-time setup only once.
 */
package tiara.ab.client

import android.content.Context
import app.tiara.abtest.TiaraConfigParser
import app.tiara.abtest.TiaraConfigProvider
import com.kakao.tiara.ab.config.TiaraABConfig
import experiment.ExperimentEnvironment
import java.util.concurrent.atomic.AtomicBoolean
import sdk.datafile.DatafileCacheRegistry
import sdk.datafile.DatafileDownloader
import sdk.datafile.LoggerProvider

abstract class AbstractTiaraAbClient(
    context: Context,
    serviceId: String,
    deploy: ExperimentEnvironment,
    datafileFallback: String?
) : TiaraConfigProvider {

    companion object : LoggerProvider

    @Volatile
    final override var config: TiaraABConfig? = null
        private set

    /**
     * For example serviceId "shop" with environment name "PROD" gives "tiara-ab-shop-PROD.json".
     */
    private val datafileName = "tiara-ab-$serviceId-${deploy.name}.json"
    private val datafileUrl = "${deploy.url}$serviceId.json"
    private val datafileStorage =
        DatafileCacheRegistry.getDatafileCache(
            context,
            datafileName
        )
    protected fun getDatafileStorage() = datafileStorage
    protected fun getDatafileName() = datafileName
    protected fun getDatafileUrl() = datafileUrl

    private val initialized = AtomicBoolean(false)
    /**
     * Returns the previous value, so the first caller gets false and every later caller gets true;
     * being atomic, two concurrent callers cannot both get false.
     */
    protected fun markInitialized() = initialized.getAndSet(true)

    private val downloader = DatafileDownloader(context)
    protected fun fetchDatafile(): String? = downloader.downloadDatafile(datafileUrl)

    /**
     * Runs after the property initializers above it, which must come first because this block
     * reads datafileStorage.
     */
    init {
        // A cached datafile takes precedence over the supplied fallback
        val datafile = if (datafileStorage.isExist) datafileStorage.datafile else datafileFallback
        datafile?.run { loadDatafile(this) }
    }

    /**
     * Returns true only when parsing yields a config, which then replaces the current one; a
     * failed parse returns false and keeps the previous config.
     */
    protected fun loadDatafile(datafile: String): Boolean = TiaraConfigParser.parse(datafile)?.run { config = this } != null
}
