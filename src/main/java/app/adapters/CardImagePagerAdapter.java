package app.adapters;

import viewholders.CardDetailViewHolder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.ImageViewerDialog;

import java.util.ArrayList;

import cardmodel.BusinessCard;
import res.StringIds;
import resources.IdResources;
import resources.LayoutResources;

/**
 * Pager of one card row's front and back images. A tap opens the image in ImageViewerDialog,
 * whose clicks come back through onViewClicked. context must be an Activity.
 */
public class CardImagePagerAdapter extends PagerAdapter implements ImageViewerDialog.ClickListener {
    Context context;
    private final BusinessCard card;
    private final CardDetailViewHolder holder;
    private final ArrayList<byte[]> items = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * The image last opened in the viewer. MainActivity saves it under request code 4.
     */
    public Bitmap cardImage;

    public CardImagePagerAdapter(Context context, BusinessCard card, CardDetailViewHolder holder) {
        this.context = context;
        this.card = card;
        this.holder = holder;
        this.inflater = LayoutInflater.from(context);
        // A side without a stored image gets no page.
        for (byte[] image : new byte[][]{card.getFrontImg(), card.getBackImg()}) {
            if (image != null && image.length > 0) {
                this.items.add(image);
            }
        }
    }

    /**
     * Fills the row's details panel with the card's non-empty fields, one "label : value" line each.
     */
    public void populate() {
        int[] labels = {StringIds.HEADER_COMPANY, StringIds.HEADER_DESIGNATION, StringIds.HEADER_MOBILE, StringIds.HEADER_PHONE,
                StringIds.HEADER_EMAIL, StringIds.HEADER_WEBSITE, StringIds.HEADER_ADDRESS, StringIds.HEADER_NOTES};
        String[] values = {this.card.getCompanyName(), this.card.getPersonJobTitle(), this.card.getPersonNumber1(), this.card.getPersonNumber2(),
                this.card.getPersonEmailId(), this.card.getCompanyWebsite(), this.card.getCompanyAddress(), this.card.getNote()};
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                details.append(this.context.getString(labels[i])).append(" : ").append(values[i]).append("\n");
            }
        }
        this.holder.binding.detailsText.setText(details.toString().trim());
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
        View page = this.inflater.inflate(LayoutResources.item_card_image, viewGroup, false);
        ImageView imageView = page.findViewById(IdResources.card_image);
        final Bitmap bitmap = CommonUtils.decodeBitmap(this.items.get(position));
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CardImagePagerAdapter.this.cardImage = bitmap;
                new ImageViewerDialog(CardImagePagerAdapter.this.context, CardImagePagerAdapter.this.card, CardImagePagerAdapter.this.items.get(position), CardImagePagerAdapter.this).show();
            }
        });
        viewGroup.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
        viewGroup.removeView((LinearLayout) object);
    }

    /**
     * The viewer's edit button saves the shown image to Downloads: at once from API 30 (R), below
     * that after the storage permission, requested with code 4 and answered in MainActivity, which
     * reads the row adapter's pagerAdapter and pendingPosition, so both are pointed at this row.
     */
    @Override
    public void onViewClicked(int viewId) {
        if (viewId != res.IdResources.btnEdit) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CommonUtils.saveBitmapToDownloads(this.context, this.cardImage, this.card.getPersonName() + "_" + CommonUtils.getTimestampForFileName(this.context) + ".jpg");
            return;
        }
        CardDetailAdapter rowAdapter = (CardDetailAdapter) this.holder.getBindingAdapter();
        rowAdapter.pagerAdapter = this;
        rowAdapter.pendingPosition = this.holder.getBindingAdapterPosition();
        ActivityCompat.requestPermissions((Activity) this.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
    }
}
