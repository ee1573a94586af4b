/*
 * Signs the user in against a remote endpoint and stores the returned credentials through
 * AppController. onCreate applies the red theme before the layout and builds a sentence containing
 * a tappable sign-up link. If AppController already reports authentication, it finishes and opens
 * MainActivity. Otherwise the enter button requires both trimmed fields to be non-empty, then
 * calls doLogin, which posts a JSON body via ApiClient.postJson while a non-cancellable progress
 * dialog is up. A retornoTipo of 1 saves the code and token and replaces this screen with
 * MainActivity.
 */
package app.welrodex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import helper.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity
{
    private String authCode, authToken;
    private EditText loginField, passwordField;
    private Button loginButton;
    /**
     * Static and shared, as in ConfirmacaoActivity: each showProgressDialog replaces it, and
     * hideProgressDialog dismisses the latest one.
     */
    public static ProgressDialog progressDialog;
    public static AlertDialog.Builder alertBuilder;

    /**
     * Builds the body with the keys cadastroLogin and cadastroSenha, shows the progress dialog,
     * then posts it. Both callbacks hide the dialog before anything else, so it has to be showing
     * before postJson runs.
     */
    private void doLogin(String login, String password, String autenticacaoCadastroCodigo, String autenticacaoToken)
    {
        JSONObject jsonRequest = new JSONObject();

        try
        {
            jsonRequest.put("cadastroLogin", login);
            jsonRequest.put("cadastroSenha", password);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        LoginActivity.showProgressDialog("Aguardando servidor...", this);

        ApiClient.postJson(new ApiClient.JsonCallback()
        {
            @Override
            public void onFailure()
            {
                // A transport failure gets the same generic alert as an unparsable response below.
                LoginActivity.hideProgressDialog();
                LoginActivity.showAlertDialog("Falha na comunicação com o servidor. Verifique se você está conectado a internet e tente novamente. Se o problema persistir, por favor, envie um e-mail para o suporte.", LoginActivity.this);
            }

            @Override
            public void onSuccess(JSONObject response)
            {
                LoginActivity.hideProgressDialog();

                try
                {
                    // retornoTipo 1 saves authentication and closes this screen, and 2 shows the
                    // server's message. Any other value only hides the progress dialog. Missing
                    // keys throw JSONException, which shows the failure alert.
                    if(response.getInt("retornoTipo") == 1)
                    {
                        // Saves the response's code and token before starting MainActivity, so the
                        // new screen can see the authenticated state. finish drops this screen
                        // from the back stack.
                        AppController.getInstance().saveAuthentication(response.getString("autenticacaoCadastroCodigo"), response.getString("autenticacaoToken"));

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        if(response.getInt("retornoTipo") == 2)
                        {
                            LoginActivity.showAlertDialog(response.getString("retornoMensagem"), LoginActivity.this);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    LoginActivity.showAlertDialog("Falha na comunicação com o servidor. Verifique se você está conectado a internet e tente novamente. Se o problema persistir, por favor, envie um e-mail para o suporte.", LoginActivity.this);
                }
            }
        }, 13123, "https://www.sms-service.example/AndroidAPP/v3/fazerLogin", jsonRequest);
    }

    /**
     * Dismisses the dialog from the latest showProgressDialog; if none has been shown,
     * progressDialog is null and this throws.
     */
    public static void hideProgressDialog()
    {
        progressDialog.dismiss();
    }

    /**
     * The OK listener is empty, so the non-cancellable alert only closes on OK. The builder
     * replaces the static alertBuilder each call.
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
     * Cannot be cancelled by the back key or an outside touch, so it stays up until
     * hideProgressDialog is called.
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
     * The back key, and the up arrow via onOptionsItemSelected, start MainActivity without
     * finishing, so this screen stays on the back stack.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the inflated views pick up AppThemeRed.
        setTheme(R.style.AppThemeRed);
        setContentView(R.layout.activity_login);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null)
        {
            actionBar.setTitle("Login");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        loginField = findViewById(R.id.loginField);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.enterButton);

        TextView btnCadastrar = findViewById(R.id.btnCadastrar);
        SpannableStringBuilder cadastrar = new SpannableStringBuilder();
        // The text is plain, then a spanned "acesse aqui", then plain again; only the middle part
        // becomes tappable once LinkMovementMethod is set.
        cadastrar.append("Se você ainda não possui uma conta, ");

        SpannableString cadastrarLink = new SpannableString("acesse aqui");
        cadastrarLink.setSpan(new URLSpan("https://www.company-site.example/cadastro"), 0, cadastrarLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cadastrar.append(cadastrarLink);
        cadastrar.append(" para criar uma.");

        btnCadastrar.setText(cadastrar);
        btnCadastrar.setMovementMethod(LinkMovementMethod.getInstance());

        // Runs after the views are found. An authenticated user is sent straight to MainActivity
        // and this activity is finished, though onCreate still goes on to wire the enter button.
        if(AppController.getInstance().isAuthenticated())
        {
            finish();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }

        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String cadastroLogin, cadastroSenha;

                cadastroLogin = loginField.getText().toString().trim();
                cadastroSenha = passwordField.getText().toString().trim();

                // Both fields must be non-empty after trimming, so a password made only of spaces
                // shows the Toast instead of sending a request. The trimmed password is what
                // doLogin sends.
                if(!cadastroLogin.isEmpty() && !cadastroSenha.isEmpty())
                {
                    doLogin(cadastroLogin, cadastroSenha, authCode, authToken);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Você deve digitar seu login e senha para entrar.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in onCreate arrives as android.R.id.home. It reuses onBackPressed
        // and returns true to consume the event.
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
