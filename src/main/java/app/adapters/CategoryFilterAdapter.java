/*
 * Shows the category list as a filter in which tapping a row selects that category. The selection
 * lives in the host MainActivity, not in the adapter. A row tap or clearSelection writes
 * selectedCategoryId, asks the activity to reload cards from 0, and redraws every row, so only the
 * matching row shows its selected icon.
 */
package app.adapters;

import viewholders.FolderViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;

import java.util.ArrayList;

import app.binding.FolderItemBinding;

import cardmodel.Category;

/**
 * Category filter list. context must be a MainActivity, whose selectedCategoryId holds the
 * selected category id.
 */
public class CategoryFilterAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Stored as passed; each element is cast to Category in bind.
     */
    private final ArrayList items;

    /**
     * context is cast to MainActivity on each bind and each tap, so passing any other Context
     * throws ClassCastException as soon as the first row binds.
     */
    public CategoryFilterAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((FolderViewHolder) holder, position);
    }

    public void bind(FolderViewHolder folderViewHolder, int position) {
        final Category category = (Category) this.items.get(position);
        folderViewHolder.binding.nameText.setText(category.getCategoryName());
        // A row is marked when its id equals selectedCategoryId. clearSelection sets 0, which
        // no row matches unless a category has id 0.
        if (category.getCategoryId() == ((MainActivity) this.context).selectedCategoryId) {
            folderViewHolder.binding.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            folderViewHolder.binding.selectedIcon.setVisibility(View.GONE);
        }
        folderViewHolder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            // selectedCategoryId is set before loadCards so the reload starting at 0 uses the new
            // category.
            public void onClick(View view) {
                ((MainActivity) CategoryFilterAdapter.this.context).selectedCategoryId = category.getCategoryId();
                ((MainActivity) CategoryFilterAdapter.this.context).loadCards(0, true);
                // Every row is rebound, not only the tapped one, because the row that was marked
                // before must lose its icon wherever it is.
                CategoryFilterAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(FolderItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    /**
     * Resets the filter from outside a row tap, in the same order as the click handler: the id is
     * set first, then cards reload from 0, then all rows are redrawn.
     */
    public void clearSelection() {
        Context context = this.context;
        ((MainActivity) context).selectedCategoryId = 0;
        ((MainActivity) context).loadCards(0, true);
        notifyDataSetChanged();
    }
}
