// Stand-in for Google's GoogleAuthException (named by GoogleAccountCredential; never thrown here).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
}
