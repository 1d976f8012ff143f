package com.pellaria.seafood.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellaria.seafood.stub.SeafoodServer;

import java.util.function.BooleanSupplier;

/** Test helper: the stand-in server, started once for the whole run, and waiting for worker threads. */
public final class StandIn {

	private StandIn() {
	}

	/** Starts the stand-in server once per JVM (each Robolectric sandbox has its own class loader). */
	public static synchronized void start() throws Exception {
		if (System.getProperty("seafood.stub.started") == null) {
			SeafoodServer.start();
			System.setProperty("seafood.stub.started", "true");
		}
	}

	/** Runs the main looper until the condition holds (a worker thread has answered), at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
