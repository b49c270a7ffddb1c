package viewholders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LanguageItemBinding;

/**
 * Holds the binding of one date format row.
 */
public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageItemBinding binding;

    public LanguageViewHolder(LanguageItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
