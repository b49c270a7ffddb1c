package viewholders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FolderItemBinding;

/**
 * Holds the binding of one category strip row.
 */
public class FolderViewHolder extends RecyclerView.ViewHolder {
    public final FolderItemBinding binding;

    public FolderViewHolder(FolderItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
