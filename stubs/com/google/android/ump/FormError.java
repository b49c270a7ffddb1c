// Stand-in for the User Messaging Platform's FormError (never raised here: no form is needed).
package com.google.android.ump;

public abstract class FormError {
    public abstract int getErrorCode();

    public abstract String getMessage();
}
