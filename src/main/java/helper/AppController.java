/*
 * Application subclass that holds app-wide state: a static reference to itself, a lazily built
 * Volley request queue, and the "WelroDex" preferences file. The save and clear methods write
 * authentication, rating, sender and recipient values with apply. isAuthenticated, hasRated and
 * getPreferenceValue read them back from the same file.
 */
package helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {
    public static final String TAG = "AppController";
    /**
     * Set only in onCreate, so getInstance returns null before the framework has created the
     * Application.
     */
    private static AppController instance;
    private SharedPreferences preferences;
    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public void addToRequestQueue(Request request) {
        // Every request gets the same TAG, so all queued requests can be matched together, for
        // example by RequestQueue.cancelAll(TAG).
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    /**
     * Reads through the cached SharedPreferences; a missing key counts as not authenticated.
     */
    public boolean isAuthenticated() {
        return getPreferences().getBoolean("autenticacao_estaAutenticado", false);
    }

    public void clearAuthentication() {
        // Writes to the same "WelroDex" file that getPreferences reads, so isAuthenticated
        // sees the change. apply writes to disk asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences("WelroDex", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autenticacao_estaAutenticado", false);
        editor.putString("autenticacao_cadastroCodigo", "");
        editor.putString("autenticacao_tokenAutenticacao", "");
        editor.apply();
    }

    public void saveAuthentication(String accessCode, String authenticationToken) {
        SharedPreferences.Editor editor = getSharedPreferences("WelroDex", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autenticacao_estaAutenticado", true);
        editor.putString("autenticacao_cadastroCodigo", accessCode);
        editor.putString("autenticacao_tokenAutenticacao", authenticationToken);
        editor.apply();
    }

    public void saveAuthorizationCode(String code) {
        SharedPreferences.Editor editor = getSharedPreferences("WelroDex", Context.MODE_PRIVATE).edit();
        // String.valueOf turns a null argument into the text "null" rather than storing null;
        // saveRecipient and saveSender behave the same way.
        editor.putString("autorizacaoCodigo", String.valueOf(code));
        editor.apply();
    }

    public void markRated() {
        SharedPreferences.Editor editor = getSharedPreferences("WelroDex", Context.MODE_PRIVATE).edit();
        editor.putBoolean("fezAvaliacao", true);
        editor.apply();
    }

    public void saveRecipient(String recipientAreaCode, String recipientNumber, String message) {
        SharedPreferences.Editor editor = getSharedPreferences("WelroDex", Context.MODE_PRIVATE).edit();
        editor.putString("dddDestinatario", String.valueOf(recipientAreaCode));
        editor.putString("telefoneDestinatario", String.valueOf(recipientNumber));
        editor.putString("mensagem", String.valueOf(message));
        editor.apply();
    }

    public void saveSender(String senderAreaCode, String senderNumber, String senderName, String senderEmail) {
        SharedPreferences.Editor editor = getSharedPreferences("WelroDex", Context.MODE_PRIVATE).edit();
        editor.putString("remetenteDDD", String.valueOf(senderAreaCode));
        editor.putString("remetenteNumero", String.valueOf(senderNumber));
        editor.putString("remetenteNome", String.valueOf(senderName));
        editor.putString("remetenteEmail", String.valueOf(senderEmail));
        editor.apply();
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // Built on first use with the application context, so the queue is tied to the
            // Application rather than to any Activity.
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    public SharedPreferences getPreferences() {
        if (this.preferences == null) {
            // Cached after the first call. apply updates the in-memory copy at once, so reads here
            // see values the save methods have just written.
            this.preferences = getSharedPreferences("WelroDex", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    public boolean hasRated() {
        return getSharedPreferences("WelroDex", Context.MODE_PRIVATE).getBoolean("fezAvaliacao", false);
    }

    public String getAndroidId(Context context) {
        // Reads the ANDROID_ID secure setting through the content resolver of the given context,
        // not this Application.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Missing keys come back as an empty string instead of null.
     */
    public String getPreferenceValue(String key) {
        return getSharedPreferences("WelroDex", Context.MODE_PRIVATE).getString(key, "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
