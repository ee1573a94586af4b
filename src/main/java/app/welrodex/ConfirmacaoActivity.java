/*
 * Shows the sender and recipient details stored in AppController preferences, and guards an SMS
 * send behind an ad step and a six-digit code. onCreate hides the code field and confirm button,
 * and passes callbacks to y1.c_2.b and r1.a_2.b that set or clear interstitialAd and rewardedAd.
 * It then wires the buttons: watch-video reveals the code field once the callback handed to
 * interstitialAd.d fires, and confirm validates the code and calls ApiClient.sendSms behind a
 * progress dialog. A retornoTipo of 1 records the message in HistoryDatabase and opens
 * ObrigadoActivity. The views, dialogs and rewardedAd are static fields, so each new instance
 * overwrites them.
 */
package app.welrodex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.history.HistoryDatabase;
import app.history.HistoryEntry;

import e1.l_2;
import e1.m_2;
import e1.p_2;

import helper.AppController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmacaoActivity extends AppCompatActivity
{
    /**
     * Set by the b callback of the y1.c_2.b call in onCreate. It is reset to null by that call's a
     * callback or by the e callback registered on the stored object. The watch-video button tests
     * it for null.
     */
    private y1.c_2 interstitialAd;
    /**
     * Static, so the reference outlives this instance. It is set and cleared by the r1.a_2.b
     * callbacks in the same way interstitialAd is.
     */
    public static r1.a_2 rewardedAd;

    /**
     * Static view references, assigned in onCreate, that point at the views of the most recently
     * created instance. getCodeInput reads codeInput, so it throws a NullPointerException if
     * called before any onCreate.
     */
    public static EditText codeInput = null;
    public static Button watchVideoButton, confirmButton;
    /**
     * Holds the dialog from the latest showProgressDialog call. hideProgressDialog dismisses
     * whichever one is stored, so calls must pair show before hide.
     */
    public static ProgressDialog progressDialog;
    public static AlertDialog.Builder alertBuilder;

    /**
     * Dismisses only the dialog from the most recent showProgressDialog. Because progressDialog
     * starts as null, calling this first throws a NullPointerException.
     */
    public static void hideProgressDialog()
    {
        progressDialog.dismiss();
    }

    /**
     * The OK listener is empty, so OK just closes the non-cancellable alert. The builder is kept
     * in the static alertBuilder and replaced on each call.
     */
    public static void showAlertDialog(String message, Context context)
    {
        alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setMessage(message).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {

            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Neither the back key nor a touch outside can cancel this dialog, so only hideProgressDialog
     * removes it.
     */
    public static void showProgressDialog(String message, Context context)
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Returns the code field's text with outer whitespace trimmed, so "  123456 " becomes
     * "123456".
     */
    public static String getCodeInput()
    {
        return codeInput.getText().toString().trim();
    }

    /**
     * Empty, so the back key does nothing on this screen; btnBack is the exit.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmacao);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.hide();
        }

        TextView txtDestino = findViewById(R.id.txtDestino);
        TextView txtMensagem = findViewById(R.id.txtMensagem);
        TextView txtRemetenteEmail = findViewById(R.id.txtRemetenteEmail);
        TextView txtRemetenteTelefone = findViewById(R.id.txtRemetenteTelefone);
        codeInput = findViewById(R.id.codeInput);
        confirmButton = findViewById(R.id.confirmButton);
        watchVideoButton = findViewById(R.id.watchVideoButton);

        Button btnBack = findViewById(R.id.btnBack);
        // Starts MainActivity without calling finish, so this activity stays on the back stack
        // beneath it.
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Back to Main Activity
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        // The code field and confirm button start disabled and gone. Within this code, only the
        // callback in the watch-video handler turns them back on.
        codeInput.setEnabled(false);
        codeInput.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        confirmButton.setVisibility(View.GONE);

        // Every value comes from AppController preference keys. Phone lines render as "(DDD)
        // number", so DDD 11 and number 912345678 show "(11) 912345678".
        txtRemetenteEmail.setText("E-mail: " + AppController.getInstance().getPreferenceValue("remetenteEmail"));
        txtRemetenteTelefone.setText("DDD + Número: " + "(" + AppController.getInstance().getPreferenceValue("remetenteDDD") + ") " +  AppController.getInstance().getPreferenceValue("remetenteNumero"));
        txtDestino.setText("DDD + Número: " + "(" + AppController.getInstance().getPreferenceValue("dddDestinatario") + ") " + AppController.getInstance().getPreferenceValue("telefoneDestinatario"));
        txtMensagem.setText("Mensagem: " + AppController.getInstance().getPreferenceValue("mensagem"));

        // One e1.g_2 object is built here and passed to both calls below.
        e1.g_2 adRequest = new e1.g_2.a_2().g();

        // Callback a clears interstitialAd, and b casts the received object to y1.c_2 and hands it
        // to setInterstitialAd.
        y1.c_2.b(ConfirmacaoActivity.this, this.getString(R.string.IntersticialID), adRequest, new y1.d_2()
        {
            @Override
            public void a(m_2 adError)
            {
                interstitialAd = null;
            }

            @Override
            public void b(Object ad)
            {
                this.setInterstitialAd((y1.c_2) ad);
            }

            // Stores the object, then registers an l_2 whose e callback resets interstitialAd to
            // null. After that, the button handler sees null and shows the retry alert.
            public void setInterstitialAd(y1.c_2 ad)
            {
                interstitialAd = ad;
                interstitialAd.c(new l_2()
                {
                    @Override
                    public void c(e1.b_2 adError)
                    {

                    }

                    @Override
                    public void b()
                    {

                    }

                    @Override
                    public void e()
                    {
                        interstitialAd = null;
                    }
                });
            }
        });

        // Same pattern as above for rewardedAd, using the same adRequest but the RewardedVideoID
        // string resource.
        r1.a_2.b(this, this.getString(R.string.RewardedVideoID), adRequest, new r1.b_2()
        {
            @Override
            public void a(m_2 adError)
            {
                rewardedAd = null;
            }

            @Override
            public void b(Object ad)
            {
                this.setRewardedAd((r1.a_2) ad);
            }

            public void setRewardedAd(r1.a_2 ad)
            {
                rewardedAd = ad;
                rewardedAd.c(new l_2()
                {
                    @Override
                    public void c(e1.b_2 adError)
                    {

                    }

                    @Override
                    public void b()
                    {
                        // Uses the application context rather than this activity to start
                        // ObrigadoActivity.
                        Intent intent = new Intent(getApplicationContext(), ObrigadoActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void e()
                    {
                        rewardedAd = null;
                    }
                });
            }
        });

        // When interstitialAd is non-null, d is called with a p_2 whose a callback swaps the
        // watch-video button for the code field and confirm button. When it is null, only an alert
        // asking the user to retry appears.
        watchVideoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (interstitialAd != null)
                {
                    interstitialAd.d(ConfirmacaoActivity.this, new p_2()
                    {
                        @Override
                        public void a(y1.b_2 rewardItem)
                        {
                            // Hiding and disabling the button here means the step runs at most
                            // once per screen, because nothing shown re-enables it.
                            watchVideoButton.setEnabled(false);
                            watchVideoButton.setVisibility(View.GONE);
                            codeInput.setEnabled(true);
                            codeInput.setVisibility(View.VISIBLE);
                            confirmButton.setEnabled(true);
                            confirmButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
                else
                {
                    showAlertDialog("No momento, a rede de anúncios não possui um vídeo para exibição. Por favor, aguarde alguns segundos e tente novamente.", ConfirmacaoActivity.this);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Trimmed the same way getCodeInput trims.
                String code = codeInput.getText().toString().trim();

                // Checks are applied in order: empty first, then exact length 6. Both "12345" and
                // "1234567" get the six-digit message, while any six characters pass, whether
                // digits or not.
                if(code.equalsIgnoreCase(""))
                {
                    showMessageDialog("Você deve digitar o Código de Autorização para Envio de SMS que foi enviado para seu e-mail.");
                }
                else
                {
                    if (code.length() == 6)
                    {
                        // The dialog must be showing before sendSms runs, because both callbacks
                        // call hideProgressDialog first.
                        showProgressDialog("Aguardando servidor...", ConfirmacaoActivity.this);

                        ApiClient.sendSms(new ApiClient.SmsCallback()
                        {
                            @Override
                            public void onSuccess(String response)
                            {
                                hideProgressDialog();

                                try
                                {
                                    JSONObject object = new JSONObject(response);

                                    // Only retornoTipo 1 counts as sent; any other value shows the
                                    // server's retornoMensagem. A non-JSON response or a missing
                                    // key ends in the catch, which shows the generic failure
                                    // alert.
                                    if (object.getInt("retornoTipo") == 1)
                                    {
                                        // Disabled before recording and navigating, so the button
                                        // cannot be tapped again on this screen after a success.
                                        // The history write happens before ObrigadoActivity
                                        // starts.
                                        confirmButton.setEnabled(false);
                                        recordHistory();
                                        Intent intent = new Intent(ConfirmacaoActivity.this, ObrigadoActivity.class);
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        showAlertDialog(object.getString("retornoMensagem"), ConfirmacaoActivity.this);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    showAlertDialog("Falha na comunicação com o servidor. Verifique se você está conectado a internet e tente novamente. Se o problema persistir, por favor, envie um e-mail para o suporte.", ConfirmacaoActivity.this);
                                }
                            }

                            @Override
                            public void onFailure()
                            {
                                hideProgressDialog();
                                showAlertDialog("Falha na comunicação com o servidor. Verifique se você está conectado a internet e tente novamente. Se o problema persistir, por favor, envie um e-mail para o suporte.", ConfirmacaoActivity.this);
                            }
                        }, 5, "https://www.sms-service.example/AndroidAPP/v3/enviarSMS", null);
                    }
                    else
                    {
                        showMessageDialog("Você deve digitar o Código de Autorização para Envio de SMS que foi enviado para seu e-mail com 6 dígitos.");
                    }

                }
            }
        });
    }

    /**
     * Records the sent message, from the stored values, in the history.
     */
    private void recordHistory()
    {
        AppController app = AppController.getInstance();
        // Formats the current time in the device's default time zone as day/month/year with
        // 24-hour hours.
        String sentAt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        // The entry is built with id 0. Each stored DDD and number must fit an int: parseInt
        // throws NumberFormatException for non-digits or values above 2147483647, and nothing here
        // catches it.
        HistoryDatabase.getInstance(this).insertEntry(new HistoryEntry(0, Integer.parseInt(app.getPreferenceValue("remetenteDDD")), Integer.parseInt(app.getPreferenceValue("remetenteNumero")), app.getPreferenceValue("mensagem"), Integer.parseInt(app.getPreferenceValue("dddDestinatario")), Integer.parseInt(app.getPreferenceValue("telefoneDestinatario")), sentAt));
    }

    /**
     * Instance counterpart of showAlertDialog, bound to this activity's context. Its OK button
     * only closes the dialog.
     */
    public void showMessageDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {

            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
