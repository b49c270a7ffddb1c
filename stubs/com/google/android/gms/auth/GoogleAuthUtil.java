// Stand-in for Google's GoogleAuthUtil as GoogleAccountCredential calls it: the token is the fixed word the Drive stand-in server accepts.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

import stubs.server.DriveServer;

public final class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        return DriveServer.TOKEN;
    }

    public static void clearToken(Context context, String token) {
    }
}
