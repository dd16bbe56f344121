/*
 * Bridges callers to a measurement SDK. ConnectorUtils handles validation and the conversions
 * between ConditionalUserProperty objects and Bundles, origin handler classes serve registered
 * listeners, and the SDK does the storing and logging. One shared instance is built lazily by
 * getInstance, which creates the SDK through MeasurementClient. For the default app, getInstance
 * also keeps the SDK's data collection flag in step with DataCollectionDefaultChange events.
 * Invalid input is dropped silently or answered with null rather than thrown; only null arguments
 * checked through NullChecks are rejected.
 */
package app.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import checks.NullChecks;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.ClxOriginHandler;
import com.google.firebase.analytics.connector.internal.ConnectorUtils;
import com.google.firebase.analytics.connector.internal.FiamOriginHandler;

import events.EventSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.MeasurementSdk;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

	final MeasurementSdk appMeasurement;

	/**
	 * Maps each registered origin to its handler. As a ConcurrentHashMap it cannot hold null keys
	 * or values, and each origin holds at most one handler.
	 */
	final Map listeners;

	AnalyticsConnectorImpl(MeasurementSdk appMeasurement) {
		NullChecks.checkNotNull(appMeasurement);
		this.appMeasurement = appMeasurement;
		this.listeners = new ConcurrentHashMap();
	}

	/**
	 * An empty origin counts as unregistered without a map lookup.
	 */
	private final boolean hasListener(String origin) {
		boolean registered;
		if (!origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
			registered = true;
		}
		else {
			registered = false;
		}

		return registered;
	}



	@Override
	public List<AnalyticsConnector.ConditionalUserProperty> getConditionalUserProperties(String propertyName,
		String propertyNamePrefix) {
		List bundles = this.appMeasurement.getConditionalUserProperties(propertyName, propertyNamePrefix);
		// Sized to the SDK list and filled in the same order, with one converted property per
		// Bundle.
		ArrayList arrayList = new ArrayList(bundles.size());

		Iterator it = bundles.iterator();
		while (it.hasNext()) {
			arrayList.add(ConnectorUtils.toConditionalUserProperty((Bundle) it.next()));
		}
		return arrayList;
	}

	@Override
	public Map<String, Object> getUserProperties(boolean includeInternal) {
		return this.appMeasurement.getUserProperties(null, null, includeInternal);
	}

	@Override
	public int getMaxUserProperties(String origin) {
		return this.appMeasurement.getMaxUserProperties(origin);
	}

	@Override
	public void setConditionalUserProperty(ConditionalUserProperty conditionalUserProperty) {
		// A property that fails validation is dropped with no error and no return value.
		if (!ConnectorUtils.isValidConditionalUserProperty(conditionalUserProperty)) {
			return;
		}
		this.appMeasurement.setConditionalUserProperty(ConnectorUtils.toBundle(conditionalUserProperty));
	}

	@Override
	public void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams) {
		// A null eventName skips event validation, and the call goes straight to the SDK.
		if (eventName != null && !ConnectorUtils.isValidEvent(eventName, eventParams)) {
			return;
		}
		this.appMeasurement.clearConditionalUserProperty(propertyName, eventName, eventParams);
	}


	@Override
	public AnalyticsConnector.AnalyticsConnectorHandle registerListener(String origin,
		AnalyticsConnector.AnalyticsConnectorListener analyticsConnectorListener) {
		Object handler;
		NullChecks.checkNotNull(analyticsConnectorListener);
		// Null is returned for an invalid origin or for one that already has a handler, so
		// registering "fiam" a second time yields null.
		if (!ConnectorUtils.isValidOrigin(origin) || hasListener(origin)) {
			return null;
		}

		MeasurementSdk measurementSdk = this.appMeasurement;
		if ("fiam".equals(origin)) {
			handler = new FiamOriginHandler(measurementSdk,
				analyticsConnectorListener);
		}
		else if ("clx".equals(origin)) {
			handler = new ClxOriginHandler(measurementSdk, analyticsConnectorListener);
		}
		else {
			// A valid origin other than these two gets no handler, nothing is stored, and the
			// caller gets null.
			handler = null;
		}
		if (handler != null) {
			this.listeners.put(origin, handler);
			return new AnalyticsConnector.AnalyticsConnectorHandle() {


			};
		}

		return null;
	}

	@Override
	public void logEvent(String origin, String name, Bundle params) {
		Bundle nonNullParams;
		// Missing params become an empty Bundle, so validation and adjustEventParams always get an
		// object to read and modify.
		if (params == null) {
			nonNullParams = new Bundle(); 
		}
		else {
			nonNullParams = params;
		}
		// Each check drops the event without error. All three must pass, then adjustEventParams runs
		// before the SDK logs it.
		if (!ConnectorUtils.isValidOrigin(origin)) {
			return;
		}
		if (!ConnectorUtils.isValidEvent(name, nonNullParams)) {
			return;
		}
		if (!ConnectorUtils.isValidOriginEvent(origin, name, nonNullParams)) {
			return;
		}
		ConnectorUtils.adjustEventParams(origin, name, nonNullParams);
		this.appMeasurement.logEvent(origin, name, nonNullParams);
	}




	public static AnalyticsConnector getInstance(FirebaseApp app, Context context, EventSubscriber subscriber) {
		NullChecks.checkNotNull(app);
		NullChecks.checkNotNull(context);
		NullChecks.checkNotNull(subscriber);
		NullChecks.checkNotNull(context.getApplicationContext());

		// Double-checked locking: the volatile field lets later calls return without taking the
		// lock, and the second check inside the lock stops two threads from both building an
		// instance. After the first instance exists, the arguments only pass through the null
		// checks, and that same instance is returned whatever app is given.
		if (instance == null) {
			synchronized (AnalyticsConnectorImpl.class) {
				if (instance == null) {
					Bundle bundle = new Bundle(1);
					// The subscription and the default flag are added only when app.isDefaultApp() is true;
					// otherwise the bundle stays empty.
					if (app.isDefaultApp()) {

						// keep the measurement data collection flag in sync with the app's default
						subscriber.subscribe(DataCollectionDefaultChange.class, r -> r.run(), event -> {
							boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
							synchronized (AnalyticsConnectorImpl.class) {
								AnalyticsConnectorImpl connector = (AnalyticsConnectorImpl) NullChecks.checkNotNull(instance);
								connector.appMeasurement.setDataCollectionEnabled(enabled);
							}
						});

						// Passes the current default so the SDK starts with it; the subscription
						// above handles later changes.
						bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
					}

					instance = new AnalyticsConnectorImpl(MeasurementClient.getInstance(context, null, null, null, bundle).getMeasurementSdk());
				}
			}
		}
		return instance;
	}






	/**
	 * Volatile so a thread that reads it outside the lock sees a fully assigned reference.
	 */
	private static volatile AnalyticsConnector instance;

}
