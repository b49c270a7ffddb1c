// Stand-in for Google's GooglePlayServicesAvailabilityException (named by GoogleAccountCredential; never thrown here).
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    public int getConnectionStatusCode() {
        return 0;
    }
}
