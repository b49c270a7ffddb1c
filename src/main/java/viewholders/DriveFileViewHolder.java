package viewholders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DriveFileItemBinding;

/**
 * Holds the binding of one Drive backup file row.
 */
public class DriveFileViewHolder extends RecyclerView.ViewHolder {
    public final DriveFileItemBinding binding;

    public DriveFileViewHolder(DriveFileItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
