/*
 * Runs LocationHandler's singleton through permission states with a shadow LocationManager whose
 * GPS and network providers are both on. With no permission it returns null and registers no
 * listener. Coarse permission registers a network listener only, and fine permission adds a GPS
 * listener. A simulated fix removes every listener and is then returned as the same object without
 * new requests.
 */
package com.galrovel.android.sdk.zplayad.media.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationHandlerTest {

	@Test
	public void requestsByPermissionAndProviderThenReusesTheFix() {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(manager);
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// A singleton, so its state carries from step to step and the order of the steps below
		// matters.
		LocationHandler handler = LocationHandler.getInstance();

		assertNull(handler.getLocation(app));
		assertTrue(shadow.getLocationUpdateListeners().isEmpty());

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// No fix has arrived yet, so null is returned while a network request is still pending.
		assertNull(handler.getLocation(app));
		assertTrue(shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		assertEquals(1, shadow.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The result is not checked. The step only shows that fine permission adds the GPS
		// listener.
		handler.getLocation(app);
		assertEquals(1, shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		fix.setTime(System.currentTimeMillis());
		shadow.simulateLocation(fix);
		// Delivers the simulated update, which is posted to the main looper, to the registered
		// listeners.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadow.getLocationUpdateListeners().isEmpty());

		Location last = handler.getLocation(app);
		assertEquals(31.2, last.getLatitude(), 1e-9);
		// The second call gives back the same stored instance and registers nothing new.
		assertSame(last, handler.getLocation(app));
		assertTrue(shadow.getLocationUpdateListeners().isEmpty());
	}
}
