/*
 * Shows a screen of five TextViews, each turned into one tappable "Baixar Aplicativo" link to a
 * fixed external address. The hardware back key, the btnBack button and the action-bar up arrow
 * all lead into onBackPressed. That method opens MainActivity and finishes this activity, so it
 * leaves the back stack.
 */
package app.welrodex;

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
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class CuponsActivity extends AppCompatActivity
{
    /**
     * Replaces the default pop: it starts MainActivity explicitly and then finishes, so going back
     * from MainActivity does not return here.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(CuponsActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cupons);

        Button btnBack = findViewById(R.id.btnBack);

        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before setting the title and up arrow.
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null)
        {
            actionBar.setTitle("Cupons de Recarga");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Routed through onBackPressed so the button, the back key and the up arrow share
                // one exit path.
                CuponsActivity.this.onBackPressed();
            }
        });

        TextView btnAklam = findViewById(R.id.btnAklam);
        // Each link block follows the same steps. The label is wrapped in a SpannableString, a
        // URLSpan covers it from 0 to its length, and it is appended to a builder and set as text.
        // Finally LinkMovementMethod is installed; without it the span is drawn but taps do not
        // open it.
        SpannableStringBuilder akklam = new SpannableStringBuilder();
        SpannableString akklamLink = new SpannableString("Baixar Aplicativo");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the label out of
        // the link.
        akklamLink.setSpan(new URLSpan("http://aklam.io/EXAMPLE1"), 0, akklamLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        akklam.append(akklamLink);
        btnAklam.setText(akklam);
        btnAklam.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnMercadoPago = findViewById(R.id.btnMercadoPago);
        SpannableStringBuilder mercadopago = new SpannableStringBuilder();
        SpannableString mercadopagoLink = new SpannableString("Baixar Aplicativo");
        mercadopagoLink.setSpan(new URLSpan("http://mpago.li/EXAMPLE2"), 0, mercadopagoLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mercadopago.append(mercadopagoLink);
        btnMercadoPago.setText(mercadopago);
        btnMercadoPago.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnPagBank = findViewById(R.id.btnPagBank);
        SpannableStringBuilder pagbank = new SpannableStringBuilder();
        SpannableString pagbankLink = new SpannableString("Baixar Aplicativo");
        pagbankLink.setSpan(new URLSpan("https://indicapagbank.page.link/EXAMPLE4"), 0, pagbankLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pagbank.append(pagbankLink);
        btnPagBank.setText(pagbank);
        btnPagBank.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnRecargaPay = findViewById(R.id.btnRecargaPay);
        SpannableStringBuilder recargapay = new SpannableStringBuilder();
        SpannableString recargapayLink = new SpannableString("Baixar Aplicativo");
        recargapayLink.setSpan(new URLSpan("https://recargapay.com.br/r/EXAMPLE5"), 0, recargapayLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recargapay.append(recargapayLink);
        btnRecargaPay.setText(recargapay);
        btnRecargaPay.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnPicPay = findViewById(R.id.btnPicPay);
        SpannableStringBuilder picpay = new SpannableStringBuilder();
        SpannableString picpayLink = new SpannableString("Baixar Aplicativo");
        picpayLink.setSpan(new URLSpan("https://www.picpay.com/convite?EXAMPLE7"), 0, picpayLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        picpay.append(picpayLink);
        btnPicPay.setText(picpay);
        btnPicPay.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home. It is handled by
     * onBackPressed and returns true to consume the event; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
