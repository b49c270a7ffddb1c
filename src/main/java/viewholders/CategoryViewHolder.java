/*
 * Pairs one category row's binding with a RecyclerView ViewHolder; the binding's root view becomes
 * the holder's itemView, the view RecyclerView recycles.
 */
package viewholders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CategoryItemBinding;

/**
 * Holds the binding of one category row.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final CategoryItemBinding binding;

    public CategoryViewHolder(CategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
