// Stand-in for Google's UserRecoverableAuthException (named by GoogleAccountCredential; never thrown here).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    public Intent getIntent() {
        return null;
    }
}
