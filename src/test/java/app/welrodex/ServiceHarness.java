package app.welrodex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sms.ServidorSms;

/**
 * Starts the SMS service stand-in once, with one account, and points ApiClient at it; starts the launcher.
 */
final class ServiceHarness {
    static final String CODE = "AB12CD";
    private static ServidorSms service;

    private ServiceHarness() {
    }

    static synchronized ServidorSms service() throws IOException {
        if (service == null) {
            // The only account gets cadastroCodigo 1 and CODE as its authorization code.
            service = new ServidorSms(0, "maria:segredo:" + CODE);
            System.setProperty("welrodex.servidor", "http://127.0.0.1:" + service.porta());
        }
        return service;
    }

    /** Idles the main looper, where Volley delivers answers, until the condition holds (at most 5 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 checks 20 ms apart give the 5 s limit; a condition already true returns before any
        // idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited 5 s", condition.getAsBoolean());
    }

    /** The manifest's launcher activity, started as Android starts it. */
    static LoginActivity launch() throws ClassNotFoundException, IOException {
        service();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not a LoginActivity.
        Class<?> screen = Class.forName(launcher.getComponent().getClassName());
        return (LoginActivity) Robolectric.buildActivity(screen.asSubclass(LoginActivity.class), launcher).setup().get();
    }

    static void enter(LoginActivity screen, String login, String password) {
        ((EditText) screen.findViewById(R.id.loginField)).setText(login);
        ((EditText) screen.findViewById(R.id.passwordField)).setText(password);
        screen.findViewById(R.id.enterButton).performClick();
    }
}
