/*
 * Runs the whole sending flow against the ServiceHarness service: log in, fill the hub's form,
 * review and authorize on the confirmation screen, then check what the service received and what
 * the history stored. Other tests fill the history database directly and check the list and its
 * clear button. They also check that the thank-you screen offers rating only once, and they check
 * the hub's navigation and log out. Helpers read field text and the latest dialog, and consume
 * started-activity intents one at a time.
 */
package app.welrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryDatabase;
import app.history.HistoryEntry;

import helper.AppController;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Looks up the id from the window's decor view, so any view in the screen's layout can be
        // read.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String latestDialog() {
        // String.valueOf turns the dialog's CharSequence message into a String that equals can
        // compare.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void formConfirmationAndServiceSendTheSms() throws Exception {
        // A device has an android id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        LoginActivity login = ServiceHarness.launch();
        ServiceHarness.enter(login, "maria", "segredo");
        ServiceHarness.await(() -> AppController.getInstance().isAuthenticated());
        // Consumes the intent for the hub that login started; the hub is then built directly with
        // Robolectric.
        shadowOf(login).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.senderAreaCode, "11");
        type(main, R.id.senderNumber, "987654321");
        type(main, R.id.senderName, "Ana");
        type(main, R.id.senderEmail, "ana@example.com");
        type(main, R.id.recipientAreaCode, "21");
        type(main, R.id.recipientNumber, "912345678");
        // The message field is still empty, so send stops at the toast and no confirmation screen
        // starts.
        main.findViewById(R.id.sendButton).performClick();
        assertEquals("Você deve preencher todos os campos.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        type(main, R.id.message, "Olá, tudo bem?");
        main.findViewById(R.id.sendButton).performClick();
        Intent confirmation = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmacaoActivity.class.getName(), confirmation.getComponent().getClassName());

        // The confirmation screen is built from the very intent the hub started, so it runs as it
        // would after that tap.
        ConfirmacaoActivity screen = Robolectric.buildActivity(ConfirmacaoActivity.class, confirmation).setup().get();
        assertEquals("E-mail: ana@example.com", text(screen, R.id.txtRemetenteEmail));
        assertEquals("DDD + Número: (11) 987654321", text(screen, R.id.txtRemetenteTelefone));
        assertEquals("DDD + Número: (21) 912345678", text(screen, R.id.txtDestino));
        assertEquals("Mensagem: Olá, tudo bem?", text(screen, R.id.txtMensagem));
        // The code field appears only after the watch-video button is pressed.
        assertEquals(View.GONE, screen.findViewById(R.id.codeInput).getVisibility());
        screen.findViewById(R.id.watchVideoButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.codeInput).getVisibility());
        assertTrue(screen.findViewById(R.id.confirmButton).isEnabled());

        View confirm = screen.findViewById(R.id.confirmButton);
        confirm.performClick();
        // Three bad attempts follow in order. An empty code fails locally, and five characters
        // fail the six-digit length check. A well-formed but wrong code goes to the service and is
        // refused, with no SMS recorded.
        assertEquals("Você deve digitar o Código de Autorização para Envio de SMS que foi enviado para seu e-mail.", latestDialog());
        type(screen, R.id.codeInput, "AB12C");
        confirm.performClick();
        assertTrue(latestDialog().endsWith("com 6 dígitos."));
        type(screen, R.id.codeInput, "ZZ99ZZ");
        confirm.performClick();
        ServiceHarness.await(() -> "Código de autorização inválido.".equals(latestDialog()));
        assertTrue(ServiceHarness.service().enviados().isEmpty());

        type(screen, R.id.codeInput, ServiceHarness.CODE);
        confirm.performClick();
        // peekNextStartedActivity looks without consuming, so nextScreen on a later line can still
        // read the intent.
        ServiceHarness.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ObrigadoActivity.class.getName(), nextScreen(screen));

        Map<String, String> sms = ServiceHarness.service().enviados().get(0);
        AppController app = AppController.getInstance();
        // The form was built from stored preferences, so the token equals the saved session token
        // and androidId equals the value set at the start.
        assertEquals(app.getPreferenceValue("autenticacao_tokenAutenticacao"), sms.get("autenticacaoToken"));
        assertEquals("9774d56d682e549c", sms.get("androidId"));
        // Joining the eight fields lets one assertion show any mismatch. The last one is the code
        // field's text at the final confirm, because sendSms saves it before queuing.
        assertEquals("11|987654321|Ana|ana@example.com|21|912345678|Olá, tudo bem?|AB12CD",
                String.join("|", sms.get("remetenteDDD"), sms.get("remetenteNumero"), sms.get("remetenteNome"),
                        sms.get("remetenteEmail"), sms.get("dddDestinatario"), sms.get("telefoneDestinatario"),
                        sms.get("mensagem"), sms.get("autorizacaoCodigo")));
        List<HistoryEntry> history = HistoryDatabase.getInstance(app).loadEntries();
        assertEquals(1, history.size());
        // The recipient number is stored as an int, so it compares with 912345678, not with a
        // string.
        assertEquals(912345678, history.get(0).getRecipientNumber());
        assertEquals("Olá, tudo bem?", history.get(0).getSenderMessage());
    }

    @Test
    public void historyIsListedAndCleared() {
        HistoryDatabase database = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.insertEntry(new HistoryEntry(0, 11, 987654321, "Primeira", 21, 912345678, "01/12/2026 10:00:00"));
        database.insertEntry(new HistoryEntry(0, 31, 33334444, "Segunda", 41, 955556666, "02/12/2026 11:00:00"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.historyList);
        // The RecyclerView creates its rows only during layout, so it is measured and laid out by
        // hand; 480 by 800 leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        // Child 1 is the second inserted entry, so rows follow the order loadEntries returns.
        assertEquals("Remetente: (31) 33334444\nDestinatário: (41) 955556666", text(list.getChildAt(1), R.id.details_text));
        assertEquals("Segunda", text(list.getChildAt(1), R.id.message_text));
        main.findViewById(R.id.clearHistoryButton).performClick();
        // Both checks are needed because the button empties the adapter's list and the database
        // separately.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(database.loadEntries().isEmpty());
    }

    @Test
    public void thankYouOffersRatingOnceAndGoesBack() {
        ObrigadoActivity thanks = Robolectric.buildActivity(ObrigadoActivity.class).setup().get();
        View rate = thanks.findViewById(R.id.rateButton);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        // The button hides itself at once, and the rating is stored, as the second instance below
        // shows it hidden from the start.
        assertEquals(View.GONE, rate.getVisibility());
        Intent store = shadowOf(thanks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries the app's package name, which is app.welrodex in tests.
        assertEquals("market://details?id=app.welrodex", store.getDataString());

        ObrigadoActivity later = Robolectric.buildActivity(ObrigadoActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.rateButton).getVisibility());
        later.findViewById(R.id.backButton).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void hubOpensLinkScreensAndLogsOut() {
        // A session is saved first, so logging out has something to clear.
        AppController.getInstance().saveAuthentication("1", "token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cuponsButton).performClick();
        assertEquals(CuponsActivity.class.getName(), nextScreen(main));
        // nextScreen consumes each intent, so every click is checked against the screen it
        // started.
        main.findViewById(R.id.ganharRecargaButton).performClick();
        assertEquals(GanharRecargaActivity.class.getName(), nextScreen(main));

        main.findViewById(R.id.logoutButton).performClick();
        assertFalse(AppController.getInstance().isAuthenticated());
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
    }
}
