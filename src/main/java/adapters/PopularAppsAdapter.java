/*
 * Turns a list of app entries into grid cells. onCreateViewHolder inflates the cell layout into an
 * AppViewHolder that caches the name view. onBindViewHolder casts the entry at the position to
 * AppDetailModel, shows its name and sets a click that passes the context, the entry's package and
 * the other-apps analytics page name to CommonUtils.buildPlayStoreIntent.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.model.App.AppDetailModel;
import com.melriria.businesscardholder.visitingcardwallet.utils.AnalyticsHelper;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import java.util.ArrayList;

import resources.IdResources;
import resources.LayoutResources;

/**
 * One grid cell per app of the list, showing its name. A tap opens that app's store page.
 */
public class PopularAppsAdapter extends RecyclerView.Adapter<PopularAppsAdapter.AppViewHolder> {
    Context context;
    /**
     * Kept as passed in, not copied, and untyped: each element must be an AppDetailModel, or the
     * cast in onBindViewHolder throws ClassCastException.
     */
    private final ArrayList items;

    public PopularAppsAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // Final so the listener below can capture it; each bind sets a fresh listener, so a tap
        // uses the entry last bound to this holder.
        final AppDetailModel app = (AppDetailModel) this.items.get(position);
        holder.nameText.setText(app.getApp_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CommonUtils.buildPlayStoreIntent(PopularAppsAdapter.this.context, app.getApp_package(), true, AnalyticsHelper.otherAppsPageName);
            }
        });
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.popularAppItem, viewGroup, false));
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        AppViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(IdResources.appName);
        }
    }
}
