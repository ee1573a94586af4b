/*
 * Shows four tappable "Baixar Aplicativo" links to fixed external addresses, plus a button back to
 * MainActivity. The back key is ignored, so btnBack, which starts MainActivity and finishes this
 * activity, is the only exit.
 */
package app.welrodex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GanharRecargaActivity extends AppCompatActivity
{
    /**
     * Empty, so the back key does nothing here; btnBack is the way out.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganhar_recarga);

        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Back to Main Activity
                Intent intent = new Intent(GanharRecargaActivity.this, MainActivity.class);
                startActivity(intent);
                // Calling finish after startActivity removes this screen from the back stack.
                // ConfirmacaoActivity's back button does not finish.
                finish();
            }
        });

        // Each block spans the whole label with a URLSpan and sets LinkMovementMethod so that taps
        // open the address. Without the movement method, the link is drawn but inert.
        TextView btnMercadoPago = findViewById(R.id.btnMercadoPago);
        SpannableStringBuilder mercadopago = new SpannableStringBuilder();
        SpannableString mercadopagoLink = new SpannableString("Baixar Aplicativo");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the label out of the
        // span.
        mercadopagoLink.setSpan(new URLSpan("http://mpago.li/EXAMPLE3"), 0, mercadopagoLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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

        // The local variable here is named recargaPay, unlike the btn-prefixed names of the other
        // views, but it follows the same pattern.
        TextView recargaPay = findViewById(R.id.btnRecargaPay);
        SpannableStringBuilder recargapay = new SpannableStringBuilder();
        SpannableString recargapayLink = new SpannableString("Baixar Aplicativo");
        recargapayLink.setSpan(new URLSpan("https://recargapay.com.br/r/EXAMPLE6"), 0, recargapayLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recargapay.append(recargapayLink);
        recargaPay.setText(recargapay);
        recargaPay.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnPicPay = findViewById(R.id.btnPicPay);
        SpannableStringBuilder picpay = new SpannableStringBuilder();
        SpannableString picpayLink = new SpannableString("Baixar Aplicativo");
        picpayLink.setSpan(new URLSpan("https://www.picpay.com/convite?EXAMPLE7"), 0, picpayLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        picpay.append(picpayLink);
        btnPicPay.setText(picpay);
        btnPicPay.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
