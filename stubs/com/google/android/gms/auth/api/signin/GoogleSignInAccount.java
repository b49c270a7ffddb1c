// Stand-in for Google Sign-In's GoogleSignInAccount: the one account every sign-in answers with.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private static final String EMAIL = "backup.user@example.com";

    GoogleSignInAccount() {
    }

    public String getEmail() {
        return EMAIL;
    }

    public Account getAccount() {
        return new Account(EMAIL, "com.google");
    }
}
