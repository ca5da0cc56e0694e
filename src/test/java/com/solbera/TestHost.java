package com.solbera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ResultsServer;

/**
 * Starts the results stand-in once, on draws of its own whose dates are taken from today, and
 * points MatkaApiManager at it.
 */
public final class TestHost {
    private static final LocalDate DAY = LocalDate.now(ZoneOffset.of(ResultsServer.OFFSET));
    public static final String TODAY = DAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    public static final String YESTERDAY = DAY.minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    private static ResultsServer server;

    public static synchronized ResultsServer server() throws IOException {
        if (server == null) {
            Path draws = Files.createTempFile("draws", ".csv");
            Files.write(draws, List.of(
                    "Kalyan_Open,15:45," + YESTERDAY + ",7654321",
                    "Kalyan_Open,15:45," + TODAY + ",1234567",
                    "Milan_Day,23:59," + YESTERDAY + ",2345678"));
            server = new ResultsServer(draws, 0);
            System.setProperty("matka.api.url", server.url());
        }
        return server;
    }

    /** Runs the main looper, as the device would, until the condition holds or 10 s have passed. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
