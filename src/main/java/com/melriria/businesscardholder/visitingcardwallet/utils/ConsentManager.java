/*
 * Wraps the User Messaging Platform consent state in one shared instance. Callers get it through
 * getInstance and call requestConsentUpdate from an activity to refresh the consent information
 * and show the consent form when the platform needs it. They then read canRequestAds and
 * isPrivacyOptionsRequired. Errors from either step reach the caller's ConsentCallback.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    private final ConsentInformation consentInformation;
    private static ConsentManager instance; // Singleton instance

    // Private constructor to enforce singleton pattern
    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Not synchronized; only the context from the first call is used, and later contexts are
     * ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void requestConsentUpdate(Activity activity, ConsentCallback callback) {
        // The debug settings add a hashed test device id and are attached to every request.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("MDSDFSDF")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // After a successful update the form is loaded and shown only if required. The dismissal
        // listener's error is null when nothing failed, so onConsentFormError can also be called
        // with null.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> callback.onConsentFormError(formError)),
                formError -> callback.onConsentFormError(formError)
        );
    }

    /**
     * Reflects the status from the latest consent info update.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    // Define the callback interface
    public interface ConsentCallback {
        void onConsentFormError(FormError error);
    }
}
