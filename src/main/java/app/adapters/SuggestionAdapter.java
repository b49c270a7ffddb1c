/*
 * Shows each recognised line in a row whose root is a TextView. On a tap, the line is written into
 * anchorView, which must be an EditText, and the dialog holding the list is dismissed. The dialog
 * and the anchor are fixed when the adapter is built, so one adapter serves one open dialog.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import m1.LayoutResources;

/**
 * Lists the recognised text lines. A tap puts the line into the field the dialog was opened from
 * and closes the dialog.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    Context context;
    private final ArrayList<String> items;
    private final Dialog dialog;
    /**
     * Cast to EditText on each tap, so any other view type throws ClassCastException there.
     */
    private final View anchorView;

    public SuggestionAdapter(Context context, ArrayList<String> list, Dialog dialog, View anchorView) {
        this.context = context;
        this.items = list;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        // Final so the click listener captures this row's line; each bind replaces the listener.
        final String line = this.items.get(position);
        holder.textView.setText(line);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((EditText) SuggestionAdapter.this.anchorView).setText(line);
                SuggestionAdapter.this.dialog.dismiss();
            }
        });
    }

    @NonNull
    @Override
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The cast holds only while the suggestion row layout's root is a TextView.
        return new SuggestionViewHolder((TextView) LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.suggestionItem, viewGroup, false));
    }

    /**
     * The row layout's root is the TextView itself.
     */
    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        SuggestionViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
