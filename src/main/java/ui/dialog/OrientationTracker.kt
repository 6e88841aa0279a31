/*
 * Turns accelerometer and magnetometer readings into a heading angle in radians and publishes it
 * through rotationFlow, alongside gpsFlow, a periodic refresh signal tied to the activity
 * lifecycle. Collecting rotationFlow creates the sensor listener, which onResume then registers
 * and onPause unregisters, so collection must start before the first resume. Magnetic events only
 * store their values, while each accelerometer event recomputes the angle from both readings and
 * sends it when it has moved far enough. gpsFlow fires on resume and on five-second ticks, and
 * ticks are dropped while paused.
 */
package ui.dialog

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class OrientationTracker(private val activity: AppCompatActivity): DefaultLifecycleObserver {

    private var sensorManager = activity.getSystemService(AppCompatActivity.SENSOR_SERVICE) as SensorManager

    private lateinit var sensorEventListener: SensorEventListener
    /**
     * Last angle sent to rotationFlow; starting at 0.0 means the first reading is sent only if it
     * is more than 0.3 away from zero.
     */
    private var lastAngle = 0.0
    private var angle = 0.0

    private var accelerometerValues = FloatArray(3)
    private var magnetometerValues = FloatArray(3)
    private var orientationValues = FloatArray(3)
    private var rotationMatrix = FloatArray(9)
    /**
     * Display rotation code set by onConfigurationChanged; it stays 0 until that is called.
     */
    private var displayRotation = 0
    /**
     * With no replay, an emit from onResume while nothing collects is lost.
     */
    private val refreshSignal: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * Cleared in onPause and set in onResume; GpsFlowForwarder reads it to drop periodic ticks.
     */
    private var active = true

    val rotationFlow: Flow<Double> = callbackFlow {
        sensorEventListener = SensorListener(this@OrientationTracker, this)
        // When the collector cancels, the listener is removed from both sensors.
        awaitClose {
            unregisterSensors()
        }
    }

    private val periodicFlow: Flow<Unit> = flow {
        while (true) {
            this.emit(Unit)
            delay(5000)
        }
    }

    /**
     * combine waits until both sources have emitted once, so nothing comes out before the first
     * onResume signal reaches a collector; after that each resume signal or forwarded tick yields
     * one Unit.
     */
    val gpsFlow: Flow<Unit> = refreshSignal.combine(periodicFlow.gpsFlowSource()) { _, _ -> }

    private fun updateRotation(sensorEvent: SensorEvent) {
        accelerometerValues = sensorEvent.values.clone()
        // Uses the latest stored magnetometer reading, which is all zeros until the first magnetic
        // event arrives.
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)
        SensorManager.getOrientation(rotationMatrix, orientationValues)

        val azimuth = orientationValues[0].toDouble()
        // Maps azimuth from [-π, π] onto [0, 2π): -π/2 becomes 3π/2, and the next line mirrors
        // that to π/2.
        val calibStatus = if (azimuth >= 0) azimuth else Math.toRadians(360.0) - abs(azimuth)
        var newAngle = Math.toRadians(360.0) - calibStatus
        // A NaN result leaves angle at its previous value.
        if(newAngle.isNaN())
            return
        // Keeps two decimals, e.g. 1.5708 → 157 → 1.57.
        newAngle =  (newAngle * 100).roundToInt() / 100.0
        if (activity.isPortrait())
            newAngle += Math.toRadians(45.0)
        else {
            // Display rotation 1 (Surface.ROTATION_90) adds 315°, any other rotation adds 135°;
            // the wrap below brings e.g. 5.0 + 5.4978 = 10.4978 back to 4.2146.
            newAngle += if (displayRotation == 1)
                Math.toRadians(315.0)
            else
                Math.toRadians(315.0 - 180.0)
            if (newAngle >= Math.toRadians(360.0))
                newAngle -= Math.toRadians(360.0)
        }
        angle = newAngle
    }

    private fun updateMagnetometer(sensorEvent: SensorEvent) {
        magnetometerValues = sensorEvent.values.clone()
    }

    private fun registerSensors() {
        with(sensorManager) {
            getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
                registerListener(
                    sensorEventListener,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
            getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
                registerListener(
                    sensorEventListener,
                    magneticField,
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        }
    }

    private fun unregisterSensors() {
        sensorManager.unregisterListener(sensorEventListener)
    }

    fun onConfigurationChanged() {
        // Falls back to 0 when the display service or default display is unavailable.
        displayRotation = ContextCompat.getSystemService(activity, DisplayManager::class.java)
            ?.getDisplay(Display.DEFAULT_DISPLAY)?.rotation?:0
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        unregisterSensors()
        active = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        registerSensors()
        active = true
        // Launched in the lifecycle scope because emit on the shared flow suspends.
        activity.lifecycleScope.launch {
            refreshSignal.emit(Unit)
        }
    }

    private class SensorListener(private val orientationTracker: OrientationTracker,
                                 private val producerScope: ProducerScope<Double>): SensorEventListener {
        override fun onSensorChanged(ev: SensorEvent?) {
            ev ?: return
            ev.sensor?.run {
                if (type == Sensor.TYPE_MAGNETIC_FIELD)
                    orientationTracker.updateMagnetometer(ev)
                else if (type == Sensor.TYPE_ACCELEROMETER) {
                    orientationTracker.updateRotation(ev)
                    // Sends only when the angle differs from the last sent value by more than 0.3
                    // radians; trySend does not suspend inside the sensor callback.
                    if (abs(orientationTracker.lastAngle - orientationTracker.angle) > 0.3) {
                        orientationTracker.lastAngle = orientationTracker.angle
                        producerScope.trySend(orientationTracker.angle)
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    // Forwards emissions only while the tracker is active.
    private class GpsFlowSource(private val source: Flow<Unit>,
                                private val orientationTracker: OrientationTracker): Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            source.collect(GpsFlowForwarder(collector,orientationTracker))
        }

        private class GpsFlowForwarder(private val target: FlowCollector<Unit>, private val orientationTracker: OrientationTracker): FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                // Ticks arriving while paused are discarded, not queued, and the upstream loop
                // keeps running.
                if(orientationTracker.active)
                    target.emit(value)
            }
        }

    }

    private fun Flow<Unit>.gpsFlowSource(): Flow<Unit> {
        return GpsFlowSource(this,this@OrientationTracker)
    }
}
