/*
 * Turns local tokens into protobuf bytes for DataStore and back, passing every field through the
 * shared encryptor when one is set. Writes encrypt and then encode; reads decode and then decrypt.
 */
package app.auth3

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import auth2.TokenEncryptor
import com.kakao.t.authsdk.data.model.LocalAuthTokenDto
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Because this is an object, the encryptor is shared across the process and read on every call.
 * Set it before the store first reads, and expect data saved earlier to stay in its old form if it
 * changes.
 */
object AuthTokenSerializer : Serializer<LocalAuthTokenDto> {
    // When set, token fields are decrypted on read and encrypted before write.
    var encryptor: TokenEncryptor? = null
    /**
     * DataStore returns this default-constructed value when no file exists yet.
     */
    override val defaultValue: LocalAuthTokenDto = LocalAuthTokenDto()

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun readFrom(input: InputStream): LocalAuthTokenDto {
        try {
            val encrypted = ProtoBuf.decodeFromByteArray(LocalAuthTokenDto.serializer(), input.readBytes())
            return encryptor?.let { decryptTokens(encrypted, it) } ?: encrypted
        } catch (serialization: SerializationException) {
            // Only protobuf decoding failures become a CorruptionException, which DataStore can
            // hand to a corruption handler. Exceptions from decrypt propagate unchanged.
            throw CorruptionException("Cannot read proto.", serialization)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun writeTo(t: LocalAuthTokenDto, output: OutputStream) {
        val encrypted = encryptor?.let { encryptTokens(t, it) } ?: t
        // Encryption runs in the caller's context, and only the byte write moves to the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            output.write(ProtoBuf.encodeToByteArray(LocalAuthTokenDto.serializer(), encrypted))
        }
    }
}
