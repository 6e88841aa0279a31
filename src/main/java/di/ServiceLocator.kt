/*
 * Static, Java-callable wrappers that resolve dependencies by Class from the default Koin context.
 * get and getOrNull resolve at once, while inject and injectOrNull return a Lazy that calls them
 * on first access. Koin must be started before any value is resolved, because getKoin reads the
 * default context.
 */
package di

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

object ServiceLocator {

    @JvmStatic
    fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()

    /**
     * See [Koin.get] for more details
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> get(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): T {
        // Converts the Java class to a KClass for Koin's lookup and returns the result as the
        // caller's T.
        return getKoin().get(clazz.kotlin, qualifier, parameters)
    }

    /**
     * See [Koin.getOrNull] for more details
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> getOrNull(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): T? {
        return getKoin().getOrNull(clazz.kotlin, qualifier, parameters)
    }

    /**
     * See [Koin.inject] for more details
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> inject(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): Lazy<T> {

        // Resolution runs once, on the first read of value, under a lock, so concurrent first
        // reads resolve only once.
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get(clazz, qualifier, parameters)
        }
    }

    /**
     * See [Koin.injectOrNull] for more details
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> injectOrNull(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): Lazy<T?> {

        // lazy without a mode is also synchronized, and a null result is cached rather than looked
        // up again.
        return lazy {
            getOrNull(clazz, qualifier, parameters)
        }
    }

}
