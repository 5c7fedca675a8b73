/*
 * Base class for the Robolectric tests. Once per test class it starts the shop server on port
 * 8321. It also offers a loop that pumps the main looper while a test waits for network replies.
 */
package com.sytelor.app.soorin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

/**
 * Tests run the app against the shop server replacement of stubs/server on this machine.
 */
public abstract class StubTest {

    @BeforeClass
    public static void startStub() {
        // start returns at once if a server already runs in this JVM, so every subclass may call
        // it.
        shop.ShopServer.start(8321);
    }

    /** Runs the main looper until done holds (a Volley reply is delivered there), for 15 s at most. */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, skipping the final idle below.
                return;
            }
        }
        // One more idle after success or timeout runs whatever the last check left posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
