/*
 * Lists language names, saves the tapped row's index as the language preference, and then leaves
 * the screen. The stored value is the row position, so what each saved number means depends on the
 * order of the list passed in.
 */
package app.adapters;

import viewholders.LanguageViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import java.util.ArrayList;

import resources.StringIds;

import app.binding.LanguageItemBinding;

public class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * A single editor is created in the constructor and reused for every tap.
     */
    private final SharedPreferences.Editor editor;
    Context context;
    private final ArrayList items;

    public LanguageAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
        this.editor = CommonUtils.getPreferences(context).edit();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((LanguageViewHolder) holder, position);
    }

    public void bind(LanguageViewHolder languageViewHolder, final int position) {
        // Each element is cast to CharSequence and shown as given.
        languageViewHolder.binding.languageText.setText((CharSequence) this.items.get(position));
        languageViewHolder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LanguageAdapter.this.editor.putInt(LanguageAdapter.this.context.getResources().getString(StringIds.language_pref_key), position);
                // commit writes synchronously, so the new index is stored before the screen is
                // left.
                LanguageAdapter.this.editor.commit();
                ((Activity) LanguageAdapter.this.context).onBackPressed();
            }
        });
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
