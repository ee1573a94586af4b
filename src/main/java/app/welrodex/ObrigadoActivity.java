/*
 * Shows the thank-you screen with a rating button and a way back to the hub. Whether to offer
 * rating is kept in AppController, so the choice survives across visits.
 */
package app.welrodex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import helper.AppController;

/**
 * Thank-you screen after a sent SMS. "Avaliar o app" shows until the user has rated once.
 */
public class ObrigadoActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obrigado);

        final Button rateButton = findViewById(R.id.rateButton);
        if (AppController.getInstance().hasRated())
        {
            rateButton.setVisibility(View.GONE);
        }
        rateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The flag is stored and the button hidden before the store intent is sent, so
                // neither this screen nor a later one offers rating again.
                AppController.getInstance().markRated();
                rateButton.setVisibility(View.GONE);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });

        Button backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Starts a new hub and finishes itself, so this screen does not stay on the back
                // stack.
                startActivity(new Intent(ObrigadoActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
