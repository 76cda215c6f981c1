/*
 * Turns device orientation sensor events into SensorReading messages posted on an Otto event bus.
 * startListening registers this object with the SensorManager and stopListening removes it, so
 * readings are posted only between those calls, from the sensor callback.
 */
package com.ixnonia.android.rider.sensors;

import app.di.SecondaryQualifier;
import com.squareup.otto.Bus;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

public class SensorSource implements SensorEventListener {

	private Bus sink;
	private final SensorManager sensorManager;

	private final Sensor sensor;

	@Inject
	public SensorSource(@SecondaryQualifier Context context, Bus eventBus) {
		this.sink = eventBus;
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor returns null when the device has no orientation sensor.
		this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public void startListening() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stopListening() {
		// Unregisters this listener from every sensor it was registered for.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { /* Not implemented */}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// publish the first orientation value as a reading
			sink.post(new SensorReading(event.values[0]));
		}
	}

	// represents our value type
	public static class SensorReading {

		float value;

		public SensorReading(float value) {
			this.value = value;
		}

		public float getValue() {
			return value;
		}
	}
}
