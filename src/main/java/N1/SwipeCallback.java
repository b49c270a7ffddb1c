package N1;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-only ItemTouchHelper callback: rows cannot be moved, and a swipe is handed to the listener
 * with the row's adapter position.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    private final SwipeListener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getBindingAdapterPosition());
    }

    public interface SwipeListener {
        void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
