/*
 * Wraps the two kinds of POST the screens send through AppController's shared request queue.
 * postJson sends a JSON body and hands back a JSON object; sendSms sends a form and hands back the
 * raw string. Both pass their URL through resolve, which logs it with the caller's request code
 * and may point it at another server. Each reply reaches exactly one of the callback's two
 * methods, and that callback decides what the screen does next.
 */
package app.welrodex;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import helper.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The screens' calls to the SMS service, queued through AppController. When the system property
 * welrodex.servidor is set (e.g. http://127.0.0.1:8080), it takes the place of SERVICE in the URLs.
 */
public class ApiClient
{
    private static final String SERVICE = "https://www.sms-service.example";
    private static final String TAG = "ApiClient";

    /**
     * Receives the outcome of postJson. onFailure gets no error details, so callers can only tell
     * that the request failed.
     */
    public interface JsonCallback
    {
        void onSuccess(JSONObject response);

        void onFailure();
    }

    public interface SmsCallback
    {
        void onSuccess(String response);

        void onFailure();
    }

    /**
     * Swaps every SERVICE prefix for the property's value, so SERVICE + "/x" becomes server +
     * "/x". With the property unset, or with a URL that lacks SERVICE, the URL comes back
     * unchanged.
     */
    private static String resolve(int requestCode, String url)
    {
        String server = System.getProperty("welrodex.servidor");
        String resolved = server == null ? url : url.replace(SERVICE, server);
        Log.d(TAG, "Request " + requestCode + ": " + resolved);
        return resolved;
    }

    /**
     * POSTs body as JSON; the answer object goes to onSuccess, any error to onFailure.
     */
    public static void postJson(final JsonCallback callback, int requestCode, String url, JSONObject body)
    {
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.POST, resolve(requestCode, url), body, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                callback.onFailure();
            }
        }));
    }

    /**
     * Saves the typed authorization code, then POSTs params as a form; when params is null, the form
     * is the stored authentication, code, sender, recipient and message, with the android id.
     */
    public static void sendSms(final SmsCallback callback, int requestCode, String url, final Map<String, String> params)
    {
        final AppController app = AppController.getInstance();
        // The code is saved before queuing because getParams runs later, when the queue builds the
        // body, and the stored form must already include it.
        app.saveAuthorizationCode(ConfirmacaoActivity.getCodeInput());

        app.addToRequestQueue(new StringRequest(Request.Method.POST, resolve(requestCode, url), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                callback.onFailure();
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Caller-supplied params replace the stored form entirely; nothing is merged in.
                if (params != null)
                {
                    return params;
                }
                Map<String, String> form = new HashMap<>();
                // The two authentication values go out under different names than their preference
                // keys, while the eight keys in the loop below use one name for both.
                form.put("autenticacaoCadastroCodigo", app.getPreferenceValue("autenticacao_cadastroCodigo"));
                form.put("autenticacaoToken", app.getPreferenceValue("autenticacao_tokenAutenticacao"));
                for (String key : new String[] {"autorizacaoCodigo", "remetenteDDD", "remetenteNumero", "remetenteNome", "remetenteEmail", "dddDestinatario", "telefoneDestinatario", "mensagem"})
                {
                    form.put(key, app.getPreferenceValue(key));
                }
                form.put("androidId", app.getAndroidId(app));
                return form;
            }
        });
    }
}
