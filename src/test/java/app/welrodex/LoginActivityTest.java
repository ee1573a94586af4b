/*
 * Drives LoginActivity through ServiceHarness, whose launch and enter calls start the screen and
 * fill in login and password against a service whose replies decide the outcome. The tests cover a
 * good login, a rejected one, blank input, a session already stored and the two ways back.
 */
package app.welrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import helper.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see each started
        // screen in turn.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rightPasswordSavesTheSessionAndOpensMain() throws Exception {
        LoginActivity screen = ServiceHarness.launch();
        ServiceHarness.enter(screen, "maria", "segredo");
        // The reply arrives asynchronously, so the assertions wait for the stored session rather
        // than running right after the tap.
        ServiceHarness.await(() -> AppController.getInstance().isAuthenticated());

        assertEquals("1", AppController.getInstance().getPreferenceValue("autenticacao_cadastroCodigo"));
        // Only the token's length, 32, is pinned, since its value is not fixed.
        assertEquals(32, AppController.getInstance().getPreferenceValue("autenticacao_tokenAutenticacao").length());
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServiceMessage() throws Exception {
        LoginActivity screen = ServiceHarness.launch();
        ServiceHarness.enter(screen, "maria", "errada");
        ServiceHarness.await(() -> "Login ou senha inválidos.".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        assertFalse(AppController.getInstance().isAuthenticated());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsShowTheToastAndSendNothing() throws Exception {
        LoginActivity screen = ServiceHarness.launch();
        // A password of spaces counts as empty, so no request is sent and no dialog from a reply
        // can appear.
        ServiceHarness.enter(screen, "maria", "   ");

        assertEquals("Você deve digitar seu login e senha para entrar.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void authenticatedUserGoesOnToMain() throws Exception {
        AppController.getInstance().saveAuthentication("1", "token");
        // With a session already saved, launching the screen forwards to the hub and finishes
        // before any input.
        LoginActivity screen = ServiceHarness.launch();

        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void backAndHomeArrowOpenMain() throws Exception {
        LoginActivity screen = ServiceHarness.launch();
        assertEquals("Login", screen.getSupportActionBar().getTitle());
        screen.onBackPressed();
        // Each nextScreen call consumes one intent, so the second check sees only the one started
        // by the home arrow.
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }
}
