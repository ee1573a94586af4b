/*
 * Shows a list of HistoryEntry objects in a RecyclerView, one content_history_item row each.
 * onCreateViewHolder inflates the row and caches its two text views in a HistoryViewHolder.
 * onBindViewHolder then fills those views from the entry at the given position.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is a raw list, so every element must be a HistoryEntry or the cast in bindEntry fails.
     */
    private ArrayList entries;

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;
        public TextView detailsView;

        public HistoryViewHolder(View view) {
            super(view);
            this.messageView = view.findViewById(R.id.message_text);
            this.detailsView = view.findViewById(R.id.details_text);
        }
    }

    public HistoryAdapter(Context context, ArrayList entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntry((HistoryViewHolder) holder, position);
    }

    public void bindEntry(HistoryViewHolder holder, int position) {
        HistoryEntry entry = (HistoryEntry) this.entries.get(position);
        // Builds two lines. For example, area code 11 and number 98765432 give "Remetente: (11)
        // 98765432", followed by the recipient line after the newline.
        holder.detailsView.setText("Remetente: (" + entry.getSenderAreaCode() + ") " + entry.getSenderNumber() + "\n" + "Destinatário: (" + entry.getRecipientAreaCode() + ") " + entry.getRecipientNumber());
        holder.messageView.setText(entry.getSenderMessage());
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_history_item, parent, false));
    }
}
