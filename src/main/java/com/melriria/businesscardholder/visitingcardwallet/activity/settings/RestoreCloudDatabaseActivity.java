/*
 * Shows the signed-in account's Drive backups. onCreate sets up an empty list and its adapter,
 * shows the loading dialog and asks SettingsPreferenceActivity.driveManager for the file list. On
 * success the files are appended to the shared list and the adapter refreshed. On failure the
 * error message is shown as a toast. In both cases the dialog is dismissed first.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.api.services.drive.model.FileList;
import com.melriria.businesscardholder.visitingcardwallet.activity.BaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.util.ArrayList;

import app.adapters.DriveFileAdapter;
import app.binding.FabListBinding;
import resources.StringIds;

/**
 * Lists the Drive backups of the signed-in account; each row's button restores its file.
 * Opened by GoogleDriveManager after a sign-in for restore, so SettingsPreferenceActivity.driveManager
 * is set.
 */
public class RestoreCloudDatabaseActivity extends BaseActivity {
    FabListBinding binding;
    /**
     * This list object is shared with the adapter, so it must be filled in place and never
     * replaced, or the adapter would keep showing the old list.
     */
    ArrayList files = new ArrayList();
    DriveFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FabListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CommonUtils.setupToolbar(context, getString(StringIds.restore_title), true, false);
        AdManager.loadBanner(context, null);
        // The layout's add button has no use here.
        binding.fab.setVisibility(View.GONE);

        // The adapter receives this same list, so files added later appear after
        // notifyDataSetChanged.
        adapter = new DriveFileAdapter(context, files);
        binding.listInclude.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.listInclude.recyclerView.setAdapter(adapter);

        // The dialog is shown before the request, and whichever listener runs dismisses it, so it
        // closes on both outcomes.
        loadingDialog.showDialog();
        // The static field is read directly, so this line throws NullPointerException if it is
        // null.
        SettingsPreferenceActivity.driveManager.listDriveFiles()
                .addOnSuccessListener(result -> {
                    loadingDialog.dismissDialog();
                    // The result is cast to a Drive FileList. Its files are appended, and the
                    // adapter is then told its data changed.
                    files.addAll(((FileList) result).getFiles());
                    adapter.notifyDataSetChanged();
                })
                .addOnFailureListener(e -> {
                    loadingDialog.dismissDialog();
                    LogToastUtil.showToast(context, e.getMessage(), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
