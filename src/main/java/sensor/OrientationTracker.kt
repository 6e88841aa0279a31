/*
 * Turns accelerometer and magnetometer readings into a compass azimuth and publishes it as a flow
 * tied to a fragment's lifecycle. Construction registers the tracker as a lifecycle observer.
 * onResume subscribes it to both sensors and onPause unsubscribes it, so events arrive only
 * between those calls. Each event updates that sensor's stored reading, combines both readings
 * into a rotation matrix and emits the azimuth from the fragment's lifecycle scope.
 */
package sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import timber.log.Timber

class OrientationTracker(private val fragment: Fragment)
  : DefaultLifecycleObserver, SensorEventListener {
  private val sensorManager: SensorManager
  private val accelerometer: Sensor?
  private val magnetometer: Sensor?
  private val accelerometerReading = FloatArray(3)
  private val magnetometerReading = FloatArray(3)
  /**
   * getOrientation writes azimuth, pitch and roll in radians here; only index 0, the azimuth, is
   * emitted.
   */
  private val orientationAngles = FloatArray(3)
  /**
   * With no replay or buffer, emit waits for collectors, and values emitted while nothing collects
   * are dropped.
   */
  private val azimuthFlow = MutableSharedFlow<Float>()

  init {
    fragment.lifecycle.addObserver(this)
    // requireContext throws unless the fragment is attached, so the tracker must be built after
    // attachment.
    sensorManager = fragment.requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
  }

  fun listen(throttleMillis: Long = 1000L): Flow<Float> {
    // Consecutive equal azimuths are dropped first, then only the latest value per period passes;
    // with the default 1000 ms, that is at most one per second.
    return azimuthFlow.distinctUntilChanged().sample(throttleMillis)
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
  }

  override fun onPause(owner: LifecycleOwner) {
    sensorManager.unregisterListener(this)
    super.onPause(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    accelerometer?.also { accel ->
      sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL)
    }
    magnetometer?.also { mag ->
      sensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_NORMAL)
    }
  }

  override fun onSensorChanged(event: SensorEvent?) {
    event
      ?.let { sensorEvent ->
        when (sensorEvent.sensor?.type) {
          // Each event refreshes only its own sensor's array, and the other keeps its last value,
          // because both are needed to build the matrix below.
          Sensor.TYPE_ACCELEROMETER -> System.arraycopy(sensorEvent.values, 0, accelerometerReading, 0, accelerometerReading.size)
          Sensor.TYPE_MAGNETIC_FIELD -> System.arraycopy(sensorEvent.values, 0, magnetometerReading, 0, magnetometerReading.size)
          else -> return
        }
        val rotationMatrix = FloatArray(9)
        // getRotationMatrix returns false when the readings cannot form a matrix, and then no
        // azimuth is emitted.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerReading, magnetometerReading)) {
          SensorManager.getOrientation(rotationMatrix, orientationAngles)
          // emit suspends, so each event launches a coroutine in the fragment's lifecycle scope.
          fragment.lifecycleScope.launch {
            try {
              azimuthFlow.emit(orientationAngles[0])
            } catch (e: CancellationException) {
              throw e
            } catch (e: Throwable) {
              Timber.w(e)
            }
          }
        }
      }
  }

  internal companion object
}
