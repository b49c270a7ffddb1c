/*
 * Lists categories by name and lets each row be renamed in place. The edit button opens a dialog
 * seeded with the current name. On confirm a CategoryRenameTask runs on a copy of the category,
 * and its callback either writes the returned name into the bound Category and refreshes that row
 * or shows an error toast when the status is non-empty.
 */
package app.adapters;

import viewholders.CategoryViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import java.util.ArrayList;

import resources.StringIds;

import app.binding.CategoryItemBinding;

import cardmodel.Category;

import s1.CategoryRenameTask;

public class CategoryAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Stored as passed and cast to Category in bind, so a successful rename also changes the
     * object in the caller's list.
     */
    private final ArrayList items;

    public CategoryAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((CategoryViewHolder) holder, position);
    }

    public void bind(CategoryViewHolder categoryViewHolder, final int position) {
        final Category category = (Category) this.items.get(position);
        categoryViewHolder.binding.nameText.setText(category.getCategoryName());
        categoryViewHolder.binding.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The callback's first value says whether the dialog was confirmed and the second
                // holds the entered name; a cancel does nothing.
                CommonUtils.showCategoryUpdateDialog(CategoryAdapter.this.context, category.getCategoryName(), (confirmed, newName) -> {
                    if (confirmed) {
                        // The rename goes out on a copy keeping id and status, so the bound
                        // category is untouched unless the task succeeds.
                        Category renamed = new Category();
                        renamed.setCategoryName(newName);
                        renamed.setCategoryId(category.getCategoryId());
                        renamed.setStatus(category.isStatus());
                        new CategoryRenameTask(CategoryAdapter.this.context, renamed, (status, result) -> {
                            // An empty status means success; the name is taken from the task's
                            // result, not from newName, so the row shows whatever the task
                            // returned.
                            if (status.equals("")) {
                                category.setCategoryName(result.getCategoryName());
                                // Rebinds only this row, using the position captured when the row
                                // was bound.
                                CategoryAdapter.this.notifyItemChanged(position);
                                return;
                            }
                            Context context = CategoryAdapter.this.context;
                            // The task's own status text is not shown; the toast always uses the
                            // fixed category_update_error string.
                            LogToastUtil.showToast(context, context.getResources().getString(StringIds.category_update_error), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }).execute(new String[0]);
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
