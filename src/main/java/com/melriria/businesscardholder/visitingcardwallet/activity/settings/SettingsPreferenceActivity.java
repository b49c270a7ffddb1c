package com.melriria.businesscardholder.visitingcardwallet.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.melriria.businesscardholder.visitingcardwallet.activity.BaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import app.backup.DatabaseBackup;
import app.backup.GoogleDriveManager;
import app.settings.backup.BackupSettingsFragment;
import res.IdResources;
import res.LayoutResources;
import res.StringIds;

/**
 * Hosts BackupSettingsFragment under the toolbar. driveManager is the one the fragment's last Drive
 * click made; its sign-in result arrives here and goes on to it with the app's preferences.
 */
public class SettingsPreferenceActivity extends BaseActivity {
    public static GoogleDriveManager driveManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.settingsPage);
        CommonUtils.setupToolbar(context, getString(StringIds.settingsTitle), true, false);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(IdResources.settingsContainer, new BackupSettingsFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GoogleDriveManager.REQUEST_SIGN_IN) {
            driveManager.handleSignInResult(data, prefs);
        }
    }

    /**
     * Request code 2 is the fragment's storage request for a backup below API 30; once granted the
     * backup is written.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DatabaseBackup.backupToDefaultFolder(context);
        }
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
