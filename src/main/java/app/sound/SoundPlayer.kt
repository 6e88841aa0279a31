package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.media.SoundPool
import android.os.Build
import com.kakao.taxi.R

// Every sound is played as soon as it has finished loading.
private val soundPool: SoundPool = SoundPool.Builder()
    .setMaxStreams(2)
    .setAudioAttributes(
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
    )
    .build()
    .apply {
        // First playback of a sample starts here; later ones start in playSound. Each finished load plays once at full volume,
        // priority 1, no loop, normal rate.
        setOnLoadCompleteListener { pool, sampleId, _ ->
            pool.play(sampleId, 1f, 1f, 1, 0, 1f)
        }
    }

fun playDefaultRingtone(context: Context) {
    val ringtone =
        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    // Starts from the ringtone's current attributes, so only usage and content type are replaced.
    ringtone.audioAttributes = AudioAttributes.Builder(ringtone.audioAttributes)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).also {
            // setHapticChannelsMuted exists only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.setHapticChannelsMuted(true)
            }
        }
        .build()
    ringtone.play()
}

fun playSound(context: Context, sound: SoundType) {
    when (sound) {
        SoundType.DefaultRingtoneSound -> playDefaultRingtone(context)
        SoundType.BrandSound -> playSound(context, R.raw.t_brand_sound)
        SoundType.BrandWarnSound -> playSound(context, R.raw.t_brand_sound_warn)
        is SoundType.Custom -> playSound(context, sound.soundResId)
    }
}

// Sample ids already requested from the pool, keyed by resource id.
private val loadedSounds = mutableMapOf<Int, Int>()

fun playSound(context: Context, resId: Int) {
    // Loads the resource on the first call only. The sound plays when loading completes; later calls reuse the sample.
    // Pushes play from background threads, so the map is guarded.
    val sampleId = synchronized(loadedSounds) {
        loadedSounds[resId].also { if (it == null) loadedSounds[resId] = soundPool.load(context, resId, 1) }
    }
    if (sampleId != null) {
        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
    }
}
