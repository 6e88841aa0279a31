package app.ui

import android.app.NotificationChannel
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.annotation.RawRes
import androidx.core.app.NotificationManagerCompat
import app.location5.BuildInfo
import app.resources8.SoundResources
import app.sound.SoundType

/**
 * Returns the versioned channel id. setup runs only when no channel with that id exists yet.
 */
fun createChannelIfNeeded(
    context: Context,
    rawId: String,
    name: String,
    importance: Int,
    version: Int,
    buildInfo: BuildInfo,
    setup: NotificationChannel.() -> Unit,
): String {
    // Deletes the channels for earlier versions before checking for the current one.
    val channelId = prepareChannelCreation(context, rawId, version)
    val managerCompat = NotificationManagerCompat.from(context)

    // notification channel 은 한번 소리가 설정되면 코드 상으로는 변경 할 수 없습니다.
    // 변경 한적 있으면 또 다른 채널을 만들어 소리를 다르게 재생해 주는 방식입니다.
    if (managerCompat.getNotificationChannel(channelId) == null) {
        // channelId 를 버젼과 함께 전달해야, 이후 channel 생성 시 prepareChannelCreation 에서 지울수 있습니다.
        val channel = NotificationChannel(getVersionedNotificationChannelId(rawId, version), name, importance)
        channel.setup()
        // Debug only. A numeric last path segment means the sound URI was built from a resource
        // id. Build it with getSoundUri instead.
        if (buildInfo.isDebug) {
            channel.sound?.pathSegments?.last()?.let {
                require(!it.matches(Regex("\\d+"))) { "notification channel 의 sound uri 를 resource id 로 사용하지 말것!" }
            }
        }
        managerCompat.createNotificationChannel(channel)
    }
    return channelId
}

/**
 * Deletes only the channel for this exact version.
 */
fun deleteNotificationChannel(context: Context, rawChannelId: String, version: Int) {
    val managerCompat = NotificationManagerCompat.from(context)
    managerCompat.deleteNotificationChannel(getVersionedNotificationChannelId(rawChannelId, version))
}

fun getBrandSoundUri(context: Context): Uri {
    return getSoundUri(context, SoundResources.t_brand_sound)
}

fun getBrandWarningSoundUri(context: Context): Uri {
    return getSoundUri(context, SoundResources.t_brand_sound_warn)
}

fun getNotificationAudioAttributes(): AudioAttributes {
    return AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .build()
}

fun getSoundUri(context: Context, @RawRes soundResId: Int): Uri {
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(context.packageName)
        .appendPath(context.resources.getResourceTypeName(soundResId))
        .appendPath(context.resources.getResourceEntryName(soundResId))
        .build()
}

/**
 * version 이 1 보다 크면 channelId 에 버전을 붙여줌.
 */
fun getVersionedNotificationChannelId(rawChannelId: String, version: Int): String {
    // Example: ("push", 1) gives "push", and ("push", 3) gives "push:v3".
    if (version > 1) {
        return "$rawChannelId:v$version"
    }
    return rawChannelId
}

/**
 * notification channel 설정 변경이 필요할 때는 channel 을 추가 생성할 수 있습니다.
 * 이전 버전의 channel 을 정리 후, 버전이 붙은 새로운 channelId를 반환합니다.
 */
fun prepareChannelCreation(context: Context, rawChannelId: String, version: Int): String {
    val channelId = getVersionedNotificationChannelId(rawChannelId, version)

    val managerCompat = NotificationManagerCompat.from(context)
    // For version 3 this deletes "id" and "id:v2". Version 1 or lower deletes nothing.
    for (prevVersion in 1 until version) {
        managerCompat.deleteNotificationChannel(getVersionedNotificationChannelId(rawChannelId, prevVersion))
    }
    return channelId
}

/**
 * This only matters before the channel is created. An existing channel keeps its sound.
 */
fun NotificationChannel.updateSoundSettings(context: Context, sound: SoundType) {
    when (sound) {
        is SoundType.Custom -> setSound(getSoundUri(context, sound.soundResId), getNotificationAudioAttributes())

        SoundType.DefaultRingtoneSound -> {
            // NotificationChannel 생성시 기본값 사용. setSound 하지 않는다.
        }

        SoundType.BrandSound -> setSound(getBrandSoundUri(context), getNotificationAudioAttributes())

        SoundType.BrandWarnSound -> setSound(getBrandWarningSoundUri(context), getNotificationAudioAttributes())
    }
}
