/*
 * Keeps one card row's binding together with its RecyclerView holder, so callers reach the row's
 * views, such as its name and edit button.
 */
package viewholders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardDetailBinding;

/**
 * Holds the binding of one card row.
 */
public class CardDetailViewHolder extends RecyclerView.ViewHolder {
    public final CardDetailBinding binding;

    public CardDetailViewHolder(CardDetailBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
