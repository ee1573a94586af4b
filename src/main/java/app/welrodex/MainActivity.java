/*
 * Builds the hub screen: it binds the seven message fields, fills a list with the sent-message
 * history read from HistoryDatabase, and wires each button. Sending stores the fields in
 * AppController and hands over to the confirmation screen, which reads them from there. The other
 * buttons clear the history, open the two link screens, or end the session and return to login.
 */
package app.welrodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryAdapter;
import app.history.HistoryDatabase;

import helper.AppController;

import java.util.ArrayList;

/**
 * The hub: the message form, the history of sent messages, the link screens and log out.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * The order of these fields matters: send copies them into an array by position and passes
     * indexes 0-3 to saveSender and 4-6 to saveRecipient.
     */
    private EditText senderAreaCode, senderNumber, senderName, senderEmail, recipientAreaCode, recipientNumber, message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        senderAreaCode = findViewById(R.id.senderAreaCode);
        senderNumber = findViewById(R.id.senderNumber);
        senderName = findViewById(R.id.senderName);
        senderEmail = findViewById(R.id.senderEmail);
        recipientAreaCode = findViewById(R.id.recipientAreaCode);
        recipientNumber = findViewById(R.id.recipientNumber);
        message = findViewById(R.id.message);

        // The adapter is given this copy of the stored entries, so the clear button can empty it
        // in place and notify the adapter without reloading.
        final ArrayList entries = new ArrayList(HistoryDatabase.getInstance(this).loadEntries());
        final HistoryAdapter adapter = new HistoryAdapter(this, entries);
        RecyclerView historyList = findViewById(R.id.historyList);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);

        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                send();
            }
        });

        findViewById(R.id.clearHistoryButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The database and the shown list are cleared separately. Clearing only the list
                // would bring the entries back on the next launch, and clearing only the database
                // would leave stale rows on screen.
                HistoryDatabase.getInstance(MainActivity.this).clearHistory();
                entries.clear();
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.cuponsButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(MainActivity.this, CuponsActivity.class));
            }
        });

        findViewById(R.id.ganharRecargaButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(MainActivity.this, GanharRecargaActivity.class));
            }
        });

        findViewById(R.id.logoutButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Authentication is cleared before login opens because the login screen forwards
                // an authenticated user straight back to this hub. finish drops the hub from the
                // back stack.
                AppController.getInstance().clearAuthentication();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Stores the seven fields and opens the confirmation screen; an empty field only shows a toast.
     */
    private void send()
    {
        String[] values = new String[7];
        EditText[] fields = {senderAreaCode, senderNumber, senderName, senderEmail, recipientAreaCode, recipientNumber, message};
        // Input of only spaces counts as empty after trim. The loop stops at the first empty
        // field, so nothing is saved and no screen opens.
        for (int i = 0; i < fields.length; i++)
        {
            values[i] = fields[i].getText().toString().trim();
            if (values[i].isEmpty())
            {
                Toast.makeText(getApplicationContext(), "Você deve preencher todos os campos.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        AppController.getInstance().saveSender(values[0], values[1], values[2], values[3]);
        AppController.getInstance().saveRecipient(values[4], values[5], values[6]);
        startActivity(new Intent(MainActivity.this, ConfirmacaoActivity.class));
    }
}
