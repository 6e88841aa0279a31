package app.di5

import app.cache.LastPaymentMethodStore
import app.crypto2.AesEncryptor
import com.google.gson.Gson
import converter.GsonConverterFactory
import datastore.SharedPrefsStorage
import mG.androidContext

internal object PaymentMethodRepositoryDefinition : Function2<JG.a_2, GG.a_2, LastPaymentMethodStore> {
    /**
     * The prefs file name keys the stored data, so renaming it leaves earlier values unread.
     * AesEncryptor must already be registered here.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): LastPaymentMethodStore =
        LastPaymentMethodStore(
            SharedPrefsStorage(`$this$single`.androidContext(), "wheel_biz_payment_method"),
            GsonConverterFactory(Gson()),
            `$this$single`.get(AesEncryptor::class, null, null)
        )
}
