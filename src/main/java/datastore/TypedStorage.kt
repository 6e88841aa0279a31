/*
 * Base class for stores that expose KeyValueStorage entries as delegated properties. The bindWith…
 * helpers hand plain values straight to the storage. bindObject asks the factory for an
 * ObjectConverter matching the reified type and, when secure is true, wraps it in
 * EncryptedConverter with the shared AesEncryptor. The converter's full generic type comes from
 * TypeReference, which reads the generic superclass of an anonymous subclass.
 */
package datastore

import converter.ConverterFactory
import converter.ConvertingDelegateProvider
import converter.ConvertingDelegateProvider.NullableConvertingDelegateProvider
import converter.EncryptedConverter
import converter.ObjectConverter
import converter.StorageDelegateProvider
import converter.StorageDelegateProvider.NullableStorageDelegateProvider
import app.crypto2.AesEncryptor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypedStorage(
    val storage: KeyValueStorage,
    val objectConverterFactory: ConverterFactory,
    val encryptor: AesEncryptor,
) {

    // Captures the type argument given by an anonymous subclass.
    abstract class TypeReference<T> : Comparable<TypeReference<T>> {
        /**
         * This works only on a direct anonymous subclass with a concrete argument; object :
         * TypeReference<List<String>>() {} yields the ParameterizedType List<String>, while a raw
         * subclass makes the cast fail.
         */
        val type: Type = let {
            val superType = javaClass.genericSuperclass
            (superType as ParameterizedType).actualTypeArguments[0]
        }

        override fun compareTo(other: TypeReference<T>): Int = 0
    }

    fun clear() = storage.clear()

    /**
     * This overload takes no default; the overload below carries the value to fall back to.
     */
    inline fun <reified T : Any> bindObject(
        secure: Boolean = false,
    ): NullableConvertingDelegateProvider<TypedStorage, T> {
        val converter = createConverter<T>(secure)
        return NullableConvertingDelegateProvider(storage, converter)
    }

    inline fun <reified T : Any> bindObject(
        default: T,
        secure: Boolean = false,
    ): ConvertingDelegateProvider<TypedStorage, T> {
        val converter = createConverter<T>(secure)
        return ConvertingDelegateProvider(storage, default, converter)
    }

    protected fun <T : Any> bindWithoutDefault() =
        NullableStorageDelegateProvider<TypedStorage, T>(storage)

    protected fun <T : Any> bindWithDefault(default: T) =
        StorageDelegateProvider<TypedStorage, T>(storage, default)

    /**
     * It is PublishedApi internal because the public inline bindObject bodies copy a call to it
     * into callers' code.
     */
    @PublishedApi
    internal inline fun <reified T> createConverter(secure: Boolean): ObjectConverter<T> {
        // Because T is reified, the anonymous TypeReference captures the full argument type,
        // generics included, which plain erasure would lose.
        val converter = objectConverterFactory.get<T>(object : TypeReference<T>() {}.type)
        return if (secure) EncryptedConverter(converter, encryptor) else converter
    }
}
