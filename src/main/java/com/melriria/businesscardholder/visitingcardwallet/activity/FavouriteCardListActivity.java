/*
 * Shows the favourite cards in a vertical RecyclerView and rebuilds them each time the screen
 * resumes. onCreate inflates the binding, sets the toolbar and builds the adapter around the cards
 * list. onResume then starts FavouriteCardsLoader with this activity as its listener, and
 * onCardsResult refills that same list in place. Permission answers act on the card at the
 * adapter's pendingPosition, and going back reports RESULT_OK to the caller.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import cardmodel.BusinessCard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CardDetailAdapter;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import app.binding.GalleryBinding;

import java.util.ArrayList;
import java.util.List;

import res.StringIds;

public class FavouriteCardListActivity extends BaseActivity implements favourites.CardListListener {

    GalleryBinding binding;
    /**
     * Raw list handed to the adapter in setupRecyclerView; onCardsResult only clears and refills
     * it, so this object is never replaced.
     */
    ArrayList cards;
    CardDetailAdapter cardAdapter;

    private void setupRecyclerView() {
        cards = new ArrayList<>();
        // No result launcher is given here, unlike the card adapter in MainActivity.
        cardAdapter = new CardDetailAdapter(context, cards, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(cardAdapter);
    }

    @Override
    public void onCardsResult(String error, List list, boolean empty) {
        if (!error.isEmpty()) {
            LogToastUtil.showToast(context, getResources().getString(StringIds.errorPrefix) + error, false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        } else {
            // A null list leaves the current rows as they are, but the empty flag below is still
            // applied.
            if (list != null) {
                cards.clear();
                cards.addAll(list);
                cardAdapter.notifyDataSetChanged();
            }
            // Emptiness comes from the flag, not from the list size: true logs, shows a snackbar
            // and shows rightImage, while false hides rightImage.
            if (empty) {
                LogToastUtil.logWithContext(context, getResources().getString(StringIds.noCardsFound), Thread.currentThread().getStackTrace()[2].getLineNumber());
                CommonUtils.showConstraintSnackbar(context, binding.constraintLayout, getResources().getString(StringIds.noCardsFound));
                binding.rightImage.setVisibility(View.VISIBLE);
            } else {
                binding.rightImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK makes MainActivity's favourites launcher reload its categories and cards.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CommonUtils.setupToolbar(context, getResources().getString(StringIds.favouritesTitle), true, false);
        setupRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both cases read cards at cardAdapter.pendingPosition; a denied 3001 shows a toast,
            // while a denied 3 is only logged.
            case 3001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.callContact(context, (BusinessCard) cards.get(cardAdapter.pendingPosition));
                } else {
                    LogToastUtil.showToast(context, context.getString(StringIds.permissionDenied), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.shareContactCard(context, (BusinessCard) cards.get(cardAdapter.pendingPosition));
                } else {
                    LogToastUtil.logWithContext(context, context.getString(StringIds.permissionDenied), Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list is rebuilt
        // after returning from other screens.
        new favouritetask.FavouriteCardsLoader(context, this).execute(new String[0]);
    }
}
