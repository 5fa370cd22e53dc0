/*
 * Holds the SDK's global state: the application context, the API base URL and an initialized flag.
 * init runs once and then starts the crash reporter, downloader, settings, config and event
 * reporter, in that order.
 */
package com.xy.sdk;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkCore {

	/**
	 * Returns null until init has stored a context.
	 */
	static Context getContext() { return appContext; }
	
	/**
	 * Default for apiBaseUrl when the system property is not set.
	 */
	static final String decodedValue = StringCodec.decode("aHR0cHM6Ly9hcGkubW9icnRiLmNvbQ==");

	// The API base URL: the system property xy.sdk.apiBaseUrl, read at init (the example and the
	// tests point it at the local stand-in server).
	static String apiBaseUrl;
	
	private static Context appContext;
	private static String sdkInfo = "";
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	
	static String getSdkInfo() { return sdkInfo; }
	
	private static final String[] requiredPermissions = new String[] {

			android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.INTERNET,
			android.Manifest.permission.ACCESS_NETWORK_STATE,
			android.Manifest.permission.READ_PHONE_STATE,
			android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.REQUEST_INSTALL_PACKAGES
	};
	
	public static void init(final Context context) {
		
		if (context == null) return;
		
		// The flag flips before any setup, so only the first non-null call initializes; later
		// callers return at once, even while that setup is still running.
		if (!initialized.compareAndSet(false, true)) return;
		
		appContext = context;
		apiBaseUrl = System.getProperty("xy.sdk.apiBaseUrl", decodedValue);
		
		// Replaces the process-wide default handler, so uncaught exceptions on every thread go to
		// CrashReporter.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
		
		// The components below start on the calling thread, in this order.
		FileDownloader.init();

		SettingsLoader.load();
		
		ConfigLoader.load();

		EventReporter.init();
		
		SdkLogger.debug("InitProvider", "init");
	}
}
