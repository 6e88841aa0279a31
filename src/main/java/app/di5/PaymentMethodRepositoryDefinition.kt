/*
 * Supplies Koin with a LastPaymentMethodStore backed by shared preferences under a fixed file
 * name, a Gson converter factory and an AesEncryptor taken from the container.
 */
package app.di5

import app.cache.LastPaymentMethodStore
import app.crypto2.AesEncryptor
import com.google.gson.Gson
import converter.GsonConverterFactory
import datastore.SharedPrefsStorage
import org.koin.android.ext.koin.androidContext

internal object PaymentMethodRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, LastPaymentMethodStore> {
    /**
     * The AesEncryptor is looked up by type with no qualifier or parameters, so it must already be
     * registered or resolution fails.
     */
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): LastPaymentMethodStore =
        LastPaymentMethodStore(
            SharedPrefsStorage(`$this$single`.androidContext(), "wheel_biz_payment_method"),
            GsonConverterFactory(Gson()),
            `$this$single`.get(AesEncryptor::class, null, null)
        )
}
