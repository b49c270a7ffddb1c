/*
 * Lists Google Drive backup files with their name, creation time and size, and restores one on
 * request. Each row reads a Drive File model from the list. The restore button asks for
 * confirmation and then passes the file's id and size to the GoogleDriveManager held statically by
 * SettingsPreferenceActivity, with the local database file from DatabaseBackup as the download
 * target.
 */
package app.adapters;

import app.backup.DatabaseBackup;
import app.backup.GoogleDriveManager;

import viewholders.DriveFileViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.SettingsPreferenceActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.DialogUtils;

import java.util.ArrayList;

import resources.StringIds;
import resources.DrawableIds;

import app.binding.DriveFileItemBinding;

public class DriveFileAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Stored as passed; each element is cast to a Drive File model.
     */
    ArrayList items;

    public DriveFileAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((DriveFileViewHolder) holder, position);
    }

    public void bind(DriveFileViewHolder driveFileViewHolder, final int position) {
        driveFileViewHolder.binding.nameText.setText(((File) this.items.get(position)).getName());
        // Details are shown only when a creation time exists; otherwise the text is cleared, so a
        // reused row does not keep another file's details.
        if (((File) this.items.get(position)).getCreatedTime() != null) {
            try {
                // The created time is turned into text and parsed back as RFC 3339 to get epoch
                // milliseconds for the app's date format, and then the formatted size follows
                // after a "  |  " separator.
                driveFileViewHolder.binding.detailsText.setText(CommonUtils.getDateFormat(this.context).format(Long.valueOf(DateTime.parseRfc3339(((File) this.items.get(position)).getCreatedTime().toString()).getValue())) + "  |  " + CommonUtils.formatFileSize(((File) this.items.get(position)).getSize().longValue()));
            } catch (Exception e) {
                LogToastUtil.logTagged(getClass().getSimpleName(), e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } else {
            driveFileViewHolder.binding.detailsText.setText("");
        }
        driveFileViewHolder.binding.restoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Context context = DriveFileAdapter.this.context;
                // position goes to the dialog as its extra value. On confirm the file is looked up
                // again by position.
                DialogUtils.showChoiceDialog(context, context.getResources().getString(StringIds.restore_title), DriveFileAdapter.this.context.getResources().getString(StringIds.restore_message), DrawableIds.ic_restore, position, (confirmed, which) -> {
                    if (confirmed) {
                        // This static field must be non-null by the time a restore is confirmed,
                        // because downloadFile is called on it directly.
                        GoogleDriveManager driveManager = SettingsPreferenceActivity.driveManager;
                        Context restoreContext = DriveFileAdapter.this.context;
                        // The list must keep its order while the dialog is open, since the
                        // position captured at bind picks the file whose id and size are passed
                        // here.
                        driveManager.downloadFile(restoreContext, DatabaseBackup.getDatabaseFile(restoreContext), ((File) DriveFileAdapter.this.items.get(position)).getId(), ((File) DriveFileAdapter.this.items.get(position)).getSize());
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public DriveFileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DriveFileViewHolder(DriveFileItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
