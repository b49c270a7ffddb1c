/*
 * Binds a list of BusinessCard items to expandable card rows, each with an image pager and a row
 * of action buttons. bind fills in the name, builds a CardImagePagerAdapter for the card's images,
 * picks an on or off icon from the fields the card holds, and attaches click listeners that
 * capture the card and its position. Edit opens CardAddUpdateActivity through AdManager, using the
 * launcher when one was given. Call, and share below Android R, only request a permission and
 * record the row in pendingPosition; no call or share is done at that point.
 */
package app.adapters;

import viewholders.CardDetailViewHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.CornerFamily;
import com.melriria.businesscardholder.visitingcardwallet.activity.CardAddUpdateActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;

import java.util.ArrayList;

import resources.StringIds;
import resources.DrawableIds;

import app.binding.CardDetailBinding;

import androidx.activity.result.ActivityResultLauncher;

import cardtasks.CardDeleteTask;

import cardmodel.BusinessCard;

public class CardDetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Stored as passed, not copied, and each element is cast to BusinessCard in bind.
     */
    private final ArrayList items;
    /**
     * Reassigned on every bind, so it holds the pager adapter of the most recently bound row, not
     * of any fixed card.
     */
    public CardImagePagerAdapter pagerAdapter;
    /**
     * May be null; the edit listener then uses AdManager.showInterstitialAndStart instead of the
     * launcher.
     */
    ActivityResultLauncher launcher;
    /**
     * Position of the last row whose call or share button was tapped; it stays 0 until one is.
     */
    public int pendingPosition = 0;

    public CardDetailAdapter(Context context, ArrayList list, ActivityResultLauncher launcher) {
        this.context = context;
        this.items = list;
        this.launcher = launcher;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.size();
    }

    /**
     * Shows or hides the details panel. visibility is a View visibility constant. The panel slides
     * from the top edge. The expand button turns to 180 degrees when shown and back to 0 when
     * hidden, both over 700 ms.
     */
    private void toggleDetails(CardView cardView, LinearLayout linearLayout, FloatingActionButton floatingActionButton, int visibility) {
        Slide slide = new Slide(Gravity.TOP);
        slide.setDuration(700);
        slide.addTarget(linearLayout);
        TransitionManager.beginDelayedTransition(cardView, slide);
        linearLayout.setVisibility(visibility);
        floatingActionButton.animate().setDuration(700).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        }).rotation(visibility == View.VISIBLE ? 180F : 0F);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only passes holders made by this adapter's onCreateViewHolder, so the cast
        // holds.
        bind((CardDetailViewHolder) holder, position);
    }

    /**
     * Rebinds a reused holder completely: each icon below is set in both branches and each
     * listener is replaced, so nothing from the holder's previous card is left behind.
     */
    public void bind(CardDetailViewHolder cardDetailViewHolder, final int position) {
        final BusinessCard dbModel = (BusinessCard) this.items.get(position);
        cardDetailViewHolder.binding.nameText.setText(dbModel.getPersonName());
        this.pagerAdapter = new CardImagePagerAdapter(this.context, dbModel, cardDetailViewHolder);
        cardDetailViewHolder.binding.imagePager.setAdapter(this.pagerAdapter);
        // With autoRefresh set to true the indicator follows later changes to the pager's data, so
        // populate is called only after the pager and indicator are wired.
        cardDetailViewHolder.binding.pagerIndicator.setupWithViewPager(cardDetailViewHolder.binding.imagePager, true);
        this.pagerAdapter.populate();
        // Rounds only the two bottom corners, by 25 px, and keeps whatever top corners the current
        // shape already has.
        cardDetailViewHolder.binding.cardImage.setShapeAppearanceModel(cardDetailViewHolder.binding.cardImage.getShapeAppearanceModel().toBuilder()
                .setBottomLeftCorner(CornerFamily.ROUNDED, 25.0f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 25.0f)
                .build());
        // A reused holder may still have the previous card's details open; callOnClick runs the
        // expand listener set by an earlier bind, and that listener collapses the panel with the
        // slide animation.
        if (cardDetailViewHolder.binding.detailsLayout.getVisibility() == View.VISIBLE) {
            cardDetailViewHolder.binding.expandButton.callOnClick();
        }
        if (dbModel.isFavourite())
            cardDetailViewHolder.binding.favoriteButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_favorite_on));
        else
            cardDetailViewHolder.binding.favoriteButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_favorite_off));
        // Location counts as present only when both coordinates are non-null and non-zero, so a
        // card at latitude 0 and longitude 12.5 gets the off icon; the location listener applies
        // the same test.
        if (dbModel.getLatitude() != null && dbModel.getLongitude() != null && dbModel.getLatitude() != 0 && dbModel.getLongitude() != 0)
            cardDetailViewHolder.binding.locationButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_location_on));
        else
            cardDetailViewHolder.binding.locationButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_location_off));
        // Call and WhatsApp icons are turned on when either number is non-empty.
        if (!dbModel.getPersonNumber1().isEmpty() || !dbModel.getPersonNumber2().isEmpty()) {
            cardDetailViewHolder.binding.callButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_call_on));
            cardDetailViewHolder.binding.whatsAppButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_whatsapp_on));
        } else {
            cardDetailViewHolder.binding.callButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_call_off));
            cardDetailViewHolder.binding.whatsAppButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_whatsapp_off));
        }
        if (!dbModel.getPersonEmailId().isEmpty())
            cardDetailViewHolder.binding.emailButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_email_on));
        else
            cardDetailViewHolder.binding.emailButton.setImageDrawable(ContextCompat.getDrawable(this.context, DrawableIds.ic_email_off));
        // Only the last row gets 250 px of bottom padding (position 4 of a list of 5, since 5 == 4
        // + 1); every other row is reset to 0 because a holder that was once last can be reused at
        // another position.
        if (this.items.size() == position + 1)
            cardDetailViewHolder.binding.contentLayout.setPadding(0, 0, 0, 250);
        else
            cardDetailViewHolder.binding.contentLayout.setPadding(0, 0, 0, 0);

        cardDetailViewHolder.binding.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(CardDetailAdapter.this.context, CardAddUpdateActivity.class);
                // The card object itself goes in the intent, which works only because putExtra
                // accepts it as a Serializable or Parcelable value.
                intent.putExtra(Constants.cardDbModelKey, dbModel);
                ActivityResultLauncher activityLauncher = CardDetailAdapter.this.launcher;
                if (activityLauncher != null) {
                    AdManager.showInterstitialAndRun(CardDetailAdapter.this.context, intent, activityLauncher);
                    return;
                }
                AdManager.showInterstitialAndStart(CardDetailAdapter.this.context, intent);
            }
        });
        cardDetailViewHolder.binding.expandButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The direction depends on the panel's visibility at tap time, so repeated taps
                // alternate between open and closed.
                if (cardDetailViewHolder.binding.detailsLayout.getVisibility() == View.VISIBLE) {
                    CardDetailAdapter.this.toggleDetails(cardDetailViewHolder.binding.cardView, cardDetailViewHolder.binding.detailsLayout, cardDetailViewHolder.binding.expandButton, View.GONE);
                } else {
                    CardDetailAdapter.this.toggleDetails(cardDetailViewHolder.binding.cardView, cardDetailViewHolder.binding.detailsLayout, cardDetailViewHolder.binding.expandButton, View.VISIBLE);
                }
            }
        });
        cardDetailViewHolder.binding.favoriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The task is given the card, and its callback returns a status and a favourite
                // value; the model and icon change only when the status is empty, with 1 meaning
                // favourite and any other value meaning not.
                new CardDeleteTask(CardDetailAdapter.this.context, dbModel, (status, favoriteValue) -> {
                    if (status.isEmpty()) {
                        dbModel.setFavourite(favoriteValue == 1);
                        if (dbModel.isFavourite()) {
                            cardDetailViewHolder.binding.favoriteButton.setImageDrawable(ContextCompat.getDrawable(CardDetailAdapter.this.context, DrawableIds.ic_favorite_on));
                            return;
                        }
                        cardDetailViewHolder.binding.favoriteButton.setImageDrawable(ContextCompat.getDrawable(CardDetailAdapter.this.context, DrawableIds.ic_favorite_off));
                        return;
                    }
                    // A non-empty status is shown to the user as the toast text.
                    LogToastUtil.showToast(CardDetailAdapter.this.context, status, false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }).execute(new String[0]);
            }
        });
        cardDetailViewHolder.binding.locationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (dbModel.getLatitude() != null && dbModel.getLongitude() != null && dbModel.getLatitude() != 0 && dbModel.getLongitude() != 0)
                    CommonUtils.openMapLocation(CardDetailAdapter.this.context, dbModel.getLatitude(), dbModel.getLongitude());
                else
                    LogToastUtil.showToast(CardDetailAdapter.this.context, CardDetailAdapter.this.context.getResources().getString(StringIds.no_location), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        });
        cardDetailViewHolder.binding.emailButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!dbModel.getPersonEmailId().isEmpty())
                    CommonUtils.sendEmail(CardDetailAdapter.this.context, dbModel.getPersonEmailId(), "", "");
                else
                    LogToastUtil.showToast(CardDetailAdapter.this.context, CardDetailAdapter.this.context.getResources().getString(StringIds.no_email), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        });
        cardDetailViewHolder.binding.whatsAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!dbModel.getPersonNumber1().isEmpty())
                    CommonUtils.openWhatsApp(CardDetailAdapter.this.context, dbModel.getPersonNumber1());
                else
                    LogToastUtil.showToast(CardDetailAdapter.this.context, CardDetailAdapter.this.context.getResources().getString(StringIds.no_mobile_number), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        });
        // Only stores this row's position and requests CALL_PHONE with request code 3001; no call
        // is placed here.
        cardDetailViewHolder.binding.callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CardDetailAdapter.this.pendingPosition = position;
                ActivityCompat.requestPermissions((Activity) CardDetailAdapter.this.context, new String[]{Manifest.permission.CALL_PHONE}, 3001);
            }
        });
        cardDetailViewHolder.binding.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CardDetailAdapter.this.pendingPosition = position;
                // On Android R (API 30) and later the card is shared at once; on earlier versions
                // READ_EXTERNAL_STORAGE is requested first with request code 3, and
                // pendingPosition keeps this row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CommonUtils.shareContactCard(CardDetailAdapter.this.context, (BusinessCard) CardDetailAdapter.this.items.get(position));
                    return;
                }
                ActivityCompat.requestPermissions((Activity) CardDetailAdapter.this.context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        });
    }

    @NonNull
    @Override
    public CardDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CardDetailViewHolder(CardDetailBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
