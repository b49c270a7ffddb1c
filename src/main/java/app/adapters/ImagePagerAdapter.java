/*
 * Feeds a ViewPager with one page per image byte array: each page inflates an item layout and
 * decodes the bytes into its ImageView. Tapping a page stores a 1-based index of that image in the
 * host activity and requests the camera permission with request code 1; nothing else happens here
 * on a tap.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.melriria.businesscardholder.visitingcardwallet.activity.CardAddUpdateActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import java.util.ArrayList;

import resources.IdResources;
import resources.LayoutResources;

/**
 * Pager of card images decoded from byte arrays. context must be a CardAddUpdateActivity because a
 * tap writes its IMAGE_SELECTION_POSITION.
 */
public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    private final ArrayList items;
    /**
     * Taken from the system service once in the constructor and reused for every page.
     */
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // view to its key object.
        return view == object;
    }

    // Pages are always recreated on data change.
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
        View page = this.inflater.inflate(LayoutResources.item_card_image, viewGroup, false);
        ImageView imageView = page.findViewById(IdResources.card_image);
        // The bytes are decoded again each time a page is instantiated, and POSITION_NONE makes
        // that happen for every page on each data change.
        imageView.setImageBitmap(CommonUtils.decodeBitmap((byte[]) this.items.get(position)));
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CardAddUpdateActivity) ImagePagerAdapter.this.context).IMAGE_SELECTION_POSITION = position + 1;
                ActivityCompat.requestPermissions((Activity) ImagePagerAdapter.this.context, new String[]{Manifest.permission.CAMERA}, 1);
            }
        });
        // Under the PagerAdapter contract, instantiateItem must add the page to the container
        // itself.
        viewGroup.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
        // The object is cast to LinearLayout, so the root of item_card_image must be a
        // LinearLayout.
        viewGroup.removeView((LinearLayout) object);
    }
}
