/*
 * Manages the category list: it shows categories, adds new ones, and deletes them by swipe after
 * confirmation. setupList binds the adapter to the categories list and loads it once. The fab
 * opens an input dialog whose onInput runs CategoryRenameTask, and onCategorySaved appends the
 * saved category. A left swipe opens a confirm dialog carrying the row position, and onChoice
 * either starts DeleteCategoryTask, whose result onCategoryDeleted applies, or redraws the list.
 * Leaving the screen always returns RESULT_OK, which the card form uses as request 1 to reload its
 * categories.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import C1.CardsFetchListener;
import listeners.InputDialogListener;
import C1.CategoryItemListener;

import E1.CategoryAdapterListener;

import cardmodel.Category;

import N1.SwipeCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.DialogUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.util.ArrayList;
import java.util.List;

import m1.DrawableIds;
import m1.StringIds;

import app.adapters.CategoryAdapter;

import s1.CategoryRenameTask;
import s1.DeleteCategoryTask;
import s1.LoadCategoriesTask;

import app.binding.FabListBinding;

public class CategoryAddUpdateActivity extends BaseActivity implements CardsFetchListener, SwipeCallback.SwipeListener, CategoryItemListener, CategoryAdapterListener, InputDialogListener, View.OnClickListener, DialogUtils.ChoiceListener {

    FabListBinding binding;
    CategoryAdapter categoryAdapter;
    /**
     * The adapter holds this same list, so positions from swipes and deletes index into it
     * directly.
     */
    ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FabListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CommonUtils.setupToolbar(context, getString(StringIds.categoryTitle), true, false);

        AdManager.loadBanner(context, null);

        setupList();
        binding.fab.setOnClickListener(this);
    }

    private void setupList() {

        categoryAdapter = new CategoryAdapter(context, categories);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.listInclude.recyclerView.setLayoutManager(layoutManager);
        binding.listInclude.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.listInclude.recyclerView.setAdapter(categoryAdapter);

        // Built with 0 and ItemTouchHelper.LEFT, with this activity as the listener that receives
        // onSwiped.
        SwipeCallback swipeHandler = new SwipeCallback(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        itemTouchHelper.attachToRecyclerView(binding.listInclude.recyclerView);

        new LoadCategoriesTask(context, this).execute();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction, int position) {

        // The swiped row's position travels through the dialog and comes back as the position in
        // onChoice.
        DialogUtils.showChoiceDialog(context, getResources().getString(StringIds.deleteTitle), getResources().getString(StringIds.deleteCategoryMessage), DrawableIds.alertIcon, position, this);
    }

    @Override
    public void onCategorySaved(@NonNull String error, Category data) {
        if (error.isEmpty()) {
            // On success the category is appended, and the new last index is notified. A list of 5
            // becomes 6 and index 5 is inserted. On error, nothing is shown.
            categories.add(data);
            categoryAdapter.notifyItemInserted(categories.size() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is always set, so the card form always reloads its categories after this
        // screen.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.fab.getId())
            CommonUtils.showInputDialog(context, this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCategoriesLoaded(@NonNull String error, @Nullable List<Category> data, boolean hasError) {
        // The list is not cleared before adding, and it is loaded once, in setupList. Success is
        // an empty error with hasError false.
        if (error.isEmpty()) {
            if (!hasError) {
                categories.addAll(data);
                categoryAdapter.notifyDataSetChanged();
            } else {
                LogToastUtil.showToast(context, getString(StringIds.categoryLoadFailed), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }

    @Override
    public void onChoice(boolean isPositive, int position) {
        // Declining only redraws the list, which brings back the row that was swiped away.
        if (isPositive) {
            new DeleteCategoryTask(context, categories.get(position).getCategoryId(), position, this).execute();
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCategoryDeleted(String error, int position) {
        if (error.isEmpty()) {
            LogToastUtil.showToast(context, getResources().getString(StringIds.categoryDeleted), false, Thread.currentThread().getStackTrace()[2].getLineNumber());

            // The row is removed only after the delete succeeds. On error, the redraw restores the
            // swiped row.
            categories.remove(position);
            categoryAdapter.notifyDataSetChanged();
        } else {
            LogToastUtil.showToast(context, error, false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInput(boolean isPositive, String categoryName) {
        // The name is not checked here. The new category is marked active, and the result arrives
        // in onCategorySaved.
        if (isPositive) {
            Category category = new Category();
            category.setCategoryName(categoryName);
            category.setStatus(true);

            new CategoryRenameTask(context, category, this).execute();
        }

    }
}
