/*
 * Streams the device heading as degrees from the rotation-vector sensor. Collecting the flow
 * registers a listener. Each reading goes through a rotation matrix and then orientation angles;
 * the azimuth is shifted by the magnetic declination and wrapped to 0..360. invoke first
 * recomputes the declination from an optional location, then returns the same flow definition. The
 * declination field and both float buffers belong to the instance and are used on every reading.
 */
package app.usecase7

import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

internal class BearingSensor(private val context: Context) {

    /**
     * !! throws if getSystemService returns null; the lookup happens on first use, not in the
     * constructor.
     */
    private val sensorManagerLazy = lazy { context.getSystemService(SensorManager::class.java)!! }
    /**
     * getDefaultSensor gives null when the device has no rotation-vector sensor.
     */
    private val sensorLazy: Lazy<Sensor?> = lazy { sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) }
    /**
     * Cold flow: each collection registers its own listener, which stays registered until that
     * collector stops.
     */
    private val bearingFlow: Flow<Float> = channelFlow {
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                val values = event?.values ?: return
                val bearing = values.getBearing()
                // trySend never suspends, since the callback cannot. If the channel is full or
                // closed, the reading is dropped.
                trySend(bearing)
            }
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        /// 센서 이벤트 리스너 등록
        sensorManager.registerListener(
            /* listener = */ listener,
            /* sensor = */ sensor,
            /* samplingPeriodUs = */ SensorManager.SENSOR_DELAY_NORMAL,
        )
        awaitClose {  /// flow 가 collect 끝났을 때
            sensorManager.unregisterListener(listener)
        }
    }
    /// 자기장 기울기 보정 값
    private var declination: Float = 0f
    /**
     * Sixteen entries, so getRotationMatrixFromVector writes a 4x4 matrix. The buffer is reused on
     * every reading instead of being allocated.
     */
    private val rotationMatrix = FloatArray(16)
    /**
     * Filled with azimuth, pitch and roll in radians; index 0 is the azimuth that getBearing
     * reads.
     */
    private val orientationAngles = FloatArray(3)
    /**
     * Example: azimuth -1.0 rad is -57.3°. Adding a declination of 8 gives -49.3, adding 360 gives
     * 310.7, and rem 360 leaves 310.7.
     */
    private fun FloatArray.getBearing() =
        Math.toDegrees((getRotationMatrix().getOrientation().firstOrNull() ?: 0f).toDouble())  /// 기울기 (radian)
            .toFloat()  /// degree
            .plus(declination)
            .plus(360f) /// 나머지 연산시 음수 되는 것 방지
            .rem(360) /// bearing (0 ~ 360)
    /// Rotation vector 값을 rotation matrix 로 변환
    private fun FloatArray.getRotationMatrix(): FloatArray {
        SensorManager.getRotationMatrixFromVector(
            /* R = */ rotationMatrix,
            /* rotationVector = */ this,
        )
        // Returns the shared buffer itself, which the next reading overwrites.
        return rotationMatrix
    }
    /// rotation matrix 를 통해
    /// 방위각 (z) , 피치 (x), 롤 (y)를 알아낸다.
    private fun FloatArray.getOrientation(): FloatArray {
        SensorManager.getOrientation(
            /* R = */ this,
            /* values = */ orientationAngles,
        )
        return orientationAngles
    }

    private val sensor: Sensor? get() = sensorLazy.value
    private val sensorManager get() = sensorManagerLazy.value
    /**
     * A null location resets the declination to 0, so later headings stay magnetic. Otherwise the
     * declination is taken at sea level and the current time.
     */
    private fun updateDeclination(location: Location?) {
        declination = location?.run {
            GeomagneticField(
                /* latitude = */ lat.toFloat(),
                /* longitude = */ lng.toFloat(),
                /* altitude = */ 0f,
                /* timeMillis = */ System.currentTimeMillis()
            ).declination
        } ?: 0f
    }

    /**
     * getBearing reads declination on each reading, so a collection already running also picks up
     * the new value.
     */
    operator fun invoke(location: Location? = null): Flow<Float> {
        updateDeclination(location)
        return bearingFlow
    }
}
