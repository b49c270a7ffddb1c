/*
 * Static helpers shared by the app's screens: snackbars and toolbars, dialogs, text cleanup for
 * scanned card fields, intents that hand work to other apps, image and file I/O, and two Retrofit
 * calls to the app's backend. The Context argument is usually expected to be an Activity. Several
 * helpers cast it or start activities without a new-task flag. One SharedPreferences file, from
 * getPreferences, is shared state. checkStatus wipes it on status 3, fetchAppList writes a flag
 * into it, and getDateFormat and addInitialLocation read from it. The static
 * Constants.selectedCards list also acts as a guard: fetchAppList fills it, and both network calls
 * run only while it is empty.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.material.snackbar.Snackbar;
import com.melriria.businesscardholder.visitingcardwallet.activity.BaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.model.App.AppModelResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import res.ArrayResources;
import res.AttrResources;
import res.DrawableIds;
import res.IdResources;
import res.LayoutResources;
import res.StringIds;

import alert.AlertBuilder;
import alert.NegativeCallback;
import alert.PositiveCallback;
import api.PurchaseResponse;
import cardmodel.BusinessCard;
import listeners.AppListListener;
import listeners.CategoryDialogListener;
import listeners.InputDialogListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declared abstract only so it cannot be instantiated; every field and method is static.
 */
public abstract class CommonUtils {

    /**
     * Used as the log and toast tag by every helper here, and exposed to the Retrofit callbacks
     * through getLogTag.
     */
    private static final String logTag = CommonUtils.class.getSimpleName();

    /**
     * The snackbar colour comes from the theme attribute AttrResources.snackbarBackground.
     * resolveAttribute with resolveRefs true follows references, so typedValue.data ends up
     * holding the final colour int.
     */
    public static void showSnackbar(Context context, CoordinatorLayout coordinatorLayout, String message) {
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrResources.snackbarBackground, typedValue, true);
        SnackbarStyler.colorizeSnackbar(snackbar,typedValue.data).show();
    }

    /**
     * Maps a backend status code to success. 1, 2 and 4 count as success, while 0, 3 and any other
     * value count as failure. Status 3 also clears the whole preferences file as a side effect, so
     * every stored setting is lost, including the date-format index and custom path. This happens
     * inside both the fetchAppList and sendPurchaseRequest callbacks.
     */
    public static boolean checkStatus(Context context, int status) {
        if (status == 0) {
            return false;
        } else if (status == 1) {
            return true;
        } else if (status == 2) {
            return true;
        } else if (status == 3) {

            // apply writes asynchronously, but the in-memory preferences are cleared at once, so
            // reads later on this thread already see the empty file.
            SharedPreferences prefs = CommonUtils.getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();

            return false;
        } else if (status == 4) {
            return true;
        }
        return false;
    }

    /**
     * The context must be an AppCompatActivity for the lookup and a BaseActivity for
     * setSupportActionBar, otherwise a ClassCastException is thrown. The layout must contain a
     * view with IdResources.toolbar. Returns the same toolbar that is installed as the support
     * action bar.
     */
    public static Toolbar setupToolbar(Context context, String title, boolean displayBackNavigationButton, boolean customToolbar) {

        Toolbar toolbar = ((AppCompatActivity) context).findViewById(IdResources.toolbar);

        // A custom toolbar shows the title in its own TextView. The built-in title is set to empty
        // so the text does not appear twice.
        if (customToolbar) {
            TextView toolbarTitle = toolbar.findViewById(IdResources.toolTitle);
            toolbarTitle.setText(title);
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }

        ((BaseActivity) context).setSupportActionBar(toolbar);
        // setSupportActionBar has already run, so getSupportActionBar is expected to be non-null
        // here; requireNonNull turns any surprise into an immediate NullPointerException.
        if (displayBackNavigationButton) {
            Objects.requireNonNull(((BaseActivity) context).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((BaseActivity) context).getSupportActionBar()).setDisplayShowHomeEnabled(true);
            Objects.requireNonNull(((BaseActivity) context).getSupportActionBar()).setHomeAsUpIndicator(DrawableIds.backArrow);
        }

        return toolbar;
    }

    /**
     * Adds a line number taken from a fixed frame of the current thread's stack trace, so the log
     * points into the calling code rather than into this helper.
     */
    public static void logMessage(String tag, String message) {
        int lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        LogToastUtil.logTagged(tag, message, lineNumber);
    }

    /**
     * Runtime permission for posting notifications exists only from API 33, so older devices skip
     * the request entirely. The result comes back to the activity's onRequestPermissionsResult
     * under request code 2000. The context must be an Activity.
     */
    public static void requestNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2000);
            }
        }
    }

    /**
     * Works only for a BitmapDrawable; other drawable types throw ClassCastException. JPEG at
     * quality 100 keeps detail but drops any transparency.
     */
    public static byte[] drawableToJpegBytes(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        return byteStream.toByteArray();
    }

    /**
     * The crop frame starts at 6:4, but fixAspectRatio false lets the user change it.
     * RESIZE_INSIDE scales the result down to fit inside 600x400 while keeping its proportions.
     * For example, a 1200x600 crop comes out at 600x300. The JPEG output uses quality 60, and no
     * source URI is given.
     */
    public static CropImageContractOptions createCropImageOptions() {
        CropImageOptions options = new CropImageOptions();
        options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        options.outputCompressQuality = 60;
        options.aspectRatioX = 6;
        options.aspectRatioY = 4;
        options.outputRequestWidth = 600;
        options.outputRequestHeight = 400;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
        options.fixAspectRatio = false;
        options.guidelines = CropImageView.Guidelines.ON;
        return new CropImageContractOptions(null, options);
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. An empty stream yields an empty
     * array. The stream is not closed here, so the caller still owns it.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns the current time in the default locale and time zone, with a 12-hour clock and AM/PM
     * marker.
     */
    public static String getCurrentDateTime(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aaa");
        return sdf.format(new Date());
    }

    /**
     * Produces a string safe to use inside a file name. The pattern's slashes and colons are
     * replaced by underscores, so "dd/MM/yyyy hh:mm:ss aaa" yields "dd_MM_yyyy hh_mm_ss aaa".
     * Spaces are kept. Seconds are included, so two saves in the same minute get different names.
     */
    public static String getTimestampForFileName(Context context) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aaa");
        String formattedDate = sdf.format(new Date());

        //Apply RegEx to replace invalid characters with underscore '_'
        String invalidCharsRegEx = "[;\\\\/:*?\"<>|&']";
        // replaceAll treats the first argument as a regex. The character class lists each
        // forbidden character once, so every occurrence of any of them becomes '_'.
        return formattedDate.replaceAll(invalidCharsRegEx, "_");

    }

    /**
     * SimpleDateFormat is not thread-safe, so each call returns a fresh instance.
     */
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aaa");
    }

    /**
     * Every preference read and write in this class goes through this one private file, which is
     * why checkStatus can wipe all of them at once.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Constants.prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * Uses decimal units with one decimal place. Values from -999 to 999 print as plain bytes, for
     * example 512 gives "512 B". Otherwise the iterator starts at 'k' and each division by 1000
     * moves one unit up. For example, 1500000 becomes 1500 with 'M' and prints "1.5 MB", while
     * 5000 skips the loop and prints "5.0 kB".
     */
    public static String formatFileSize(long size) {
        if (-1000 < size && size < 1000) {
            return size + " B";
        }
        CharacterIterator characterIterator = new StringCharacterIterator("kMGTPE");
        // The loop uses 999950 rather than 1000000 as its limit so rounding never prints "1000.0".
        // For example, 999999 moves to 'M' and prints "1.0 MB" instead of "1000.0 kB".
        while (size <= -999950 || size >= 999950) {
            size /= 1000;
            characterIterator.next();
        }
        // String.format uses the default locale, so the decimal separator may be a comma on some
        // devices.
        return String.format("%.1f %cB", size / 1000.0, characterIterator.current());
    }

    /**
     * Returns false for a null context or a missing ConnectivityManager. Any path that does not
     * return true falls through to the final log line and returns false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // From API 29 the active network's capabilities are checked by transport type only.
            // Cellular, Wi-Fi and Ethernet count, and capabilities are null when there is no
            // active network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // Older devices use the deprecated NetworkInfo API. Any exception is logged and
                // treated as no network.
                try {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // Network is available
                        LogToastUtil.logTagged(logTag, "Network is available : true", Thread.currentThread().getStackTrace()[2].getLineNumber());

                        return true;
                    }
                } catch (Exception e) {
                    LogToastUtil.logTagged(logTag, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        }

        LogToastUtil.logTagged(logTag, "Network is available : FALSE ", Thread.currentThread().getStackTrace()[2].getLineNumber());

        return false;
    }

    /**
     * Any string containing '@' counts as an email, with no further format check. Lower-casing
     * does not change the result. A null argument throws NullPointerException.
     */
    public static boolean isEmailAddress(String parseContents) {
        String tmpFullString = parseContents.toLowerCase();

        return tmpFullString.contains("@");
    }

    /**
     * True if any ASCII digit 0 to 9 appears anywhere, so "Suite 5" qualifies just like a phone
     * number.
     */
    public static boolean containsDigit(String parseContents) {
        String tmpFullString = parseContents.toLowerCase();

        Pattern pattern = Pattern.compile("([0-9])");
        Matcher matcher = pattern.matcher(tmpFullString);

        return matcher.find();
    }

    public static boolean isWebsite(String parseContents) {
        String tmpFullString = parseContents.toLowerCase();

        return tmpFullString.contains("www.");
    }

    /**
     * The coordinates go into a maps URL as destination parameters. startActivity is not guarded,
     * so a device with no handler throws ActivityNotFoundException to the caller.
     */
    public static void openMapLocation(Context context, double latitude, double longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
        context.startActivity(intent);
    }

    /**
     * ACTION_CALL dials immediately and needs the CALL_PHONE permission, which is not requested
     * here. The first number is preferred, the second is the fallback, and a toast is shown when
     * both are empty. A null number throws NullPointerException on equals.
     */
    public static void callContact(Context context, BusinessCard businessCard) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        if (!businessCard.getPersonNumber1().equals("")) {
            intent.setData(Uri.parse("tel:" + businessCard.getPersonNumber1()));
            context.startActivity(intent);
        } else if (!businessCard.getPersonNumber2().equals("")) {
            intent.setData(Uri.parse("tel:" + businessCard.getPersonNumber2()));
            context.startActivity(intent);
        } else {
            LogToastUtil.showToastWithTag(context, logTag, context.getResources().getString(StringIds.noPhoneNumber), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * The number is appended as given, so callers can pass it through cleanPhoneNumber first to
     * remove spaces and brackets.
     */
    public static void openWhatsApp(Context context, String number) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        context.startActivity(sendIntent);
    }

    /**
     * The result is the whole string lower-cased with the first matching label forms removed, and
     * it is not trimmed. Longer forms run before their prefixes; otherwise "email" would strip the
     * word first and leave ":" behind. For example, "E-Mail : x" becomes "e-mail : x" and then "
     * x".
     */
    public static String removeEmailLabel(String email) {

        String tmp = email.toLowerCase();
        tmp = tmp.replace("email id:", "");
        tmp = tmp.replace("email:", "");
        tmp = tmp.replace("email :", "");
        tmp = tmp.replace("e-mail :", "");
        tmp = tmp.replace("e-mail:", "");
        tmp = tmp.replace("e-mail", "");
        tmp = tmp.replace("email-", "");
        tmp = tmp.replace("email", "");
        tmp = tmp.replace("email Id", "");

        return tmp;
    }

    /**
     * Keeps only digits and '+' signs, wherever they occur. For example, "+1 (23) 45-6" becomes
     * "+123456". The pattern is compiled on every call.
     */
    public static String cleanPhoneNumber(String phoneNumber) {
        // Pattern to match every character except digits and '+'
        String regex = "[^0-9+]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);

        // Replace the matched characters with an empty string
        return matcher.replaceAll("");
    }

    /**
     * Like removeEmailLabel, the returned URL is fully lower-cased and untrimmed. Forms with " :"
     * are removed before the bare ":" forms.
     */
    public static String removeWebsiteLabel(String url) {

        String tmp = url.toLowerCase();
        tmp = tmp.replace("web site :", "");
        tmp = tmp.replace("web site:", "");
        tmp = tmp.replace("website :", "");
        tmp = tmp.replace("website:", "");
        tmp = tmp.replace("website-", "");
        tmp = tmp.replace("web :", "");
        tmp = tmp.replace("web:", "");

        return tmp;
    }

    /**
     * Writes to Downloads/<appName>/<downloadedCardTitle>, creating the folders if needed. The
     * file is named <filename>_<timestamp>.jpeg, using the underscore timestamp. If the folders
     * cannot be created, a toast is shown and nothing is written.
     */
    public static void saveBitmapToDownloads(Context context, Bitmap bitmapImage, String filename) {

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + Constants.appName + "/" + Constants.downloadedCardTitle);
        // mkdirs returns false when the folders already exist, so exists is checked first to avoid
        // treating an existing folder as a failure.
        boolean isDirectoryCreated = path.exists() ? true : path.mkdirs();
        if (isDirectoryCreated) {
            File myPath = new File(path, filename + "_" + CommonUtils.getTimestampForFileName(context) + ".jpeg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myPath);
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            } catch (Exception e) {
                LogToastUtil.logTagged(logTag, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    LogToastUtil.logTagged(logTag, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }

            DownloadNotifier.notifyImageDownload(context, myPath);

        } else {
            LogToastUtil.showToastWithTag(context, logTag, context.getResources().getString(StringIds.fileCreateFailed), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * The message/rfc822 type limits the chooser to email-capable apps. EXTRA_EMAIL must be an
     * array even for one recipient. With no matching app, a toast is shown instead of crashing.
     */
    public static void sendEmail(Context context, String email, String subject, String body) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            LogToastUtil.showToastWithTag(context, logTag, "There are no email clients installed.", false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * The body starts with device details and leaves a prompt for the user to write below. The
     * rating line is added only when isAppRating is true. The message goes to the supportEmail
     * resource with the app name as subject.
     */
    public static void sendFeedbackEmail(Context context, boolean isAppRating, int ratingStars) {

        String appDetails = "App Details \n\n";
        appDetails += "Manufacturer : " + Build.MANUFACTURER + "\n";
        appDetails += "Brand : " + Build.BRAND + "\n";
        appDetails += "Model : " + Build.MODEL + "\n";
        appDetails += "Board : " + Build.BOARD + "\n";
        appDetails += "SDK ver : " + Build.VERSION.SDK_INT + "\n";
        appDetails += "App ver : 1.9\n";

        if (isAppRating){
            appDetails += "Rating star: " + ratingStars + "\n";
        }

        appDetails += "\nPlease write your message here  \n\n";

        CommonUtils.sendEmail(context, context.getResources().getString(StringIds.supportEmail), context.getResources().getString(StringIds.appName), appDetails);
    }

    /**
     * EXTRA_INITIAL_URI exists only from API 26, so older devices get the intent back unchanged.
     * An empty stored path also leaves it unchanged. The same intent object is returned, so the
     * caller can chain the call.
     */
    public static Intent addInitialLocation(Context context, SharedPreferences sharedPreferences, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Get Custom Path from Preferences
            String customPath = sharedPreferences.getString(context.getString(StringIds.customPathKey), "");

            if (!customPath.equals("")) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, customPath);
                LogToastUtil.logTagged(logTag, "Intent custom Location --> " + customPath, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }

        return intent;
    }

    // Return Log Tag
    static String getLogTag() {
        return logTag;
    }

    /**
     * Loads the list only while Constants.selectedCards is empty, and the request runs only if a
     * network is reported. If either check fails, nothing happens and the listener is not called.
     * The listener is called only from onResponse. It receives "" on success, or else the server
     * message, the HTTP message, or the exception message.
     */
    public static void fetchAppList(Context context, AppListListener responseListener) {

        // A one-element array lets the anonymous callback write the message, since captured locals
        // must be effectively final.
        String[] responseMessage = {""};
        if (Constants.selectedCards.isEmpty()) {
            if (CommonUtils.isNetworkAvailable(context)) {

                AdConfig2.getApiService().getAppList(Constants.encryptionKey, context.getPackageName()).enqueue(new Callback() {
                    @Override
                    public void onResponse(final @NonNull Call call, final @NonNull Response response) {
                        try {
                            // The callback is a raw type, so the body arrives as Object and is
                            // cast. A different body type throws ClassCastException, which is
                            // caught below.
                            final AppModelResponse appModelResponse = (AppModelResponse) response.body();
                            if (appModelResponse != null) {
                                // checkStatus may clear all preferences before the success branch
                                // writes is_dialog_shows, so that flag can survive a status-3
                                // reply only if the status also counts as success, and 3 does not.
                                boolean adRequestResponse = checkStatus(context, appModelResponse.getStatus());
                                if (adRequestResponse) {
                                    // Items are appended, not replaced. The empty-list guard at
                                    // the top is what keeps a second call from adding duplicates.
                                    Constants.selectedCards.addAll(appModelResponse.getData());
                                    CommonUtils.getPreferences(context).edit().putBoolean("is_dialog_shows",appModelResponse.isIs_dialog()).apply();
                                    responseMessage[0] = "";
                                }else{
                                    responseMessage[0] = appModelResponse.getMessage();
                                }
                            } else {
                                responseMessage[0] = response.message();
                            }
                        } catch (Exception e) {
                            LogToastUtil.showToastAndReturn(context, getLogTag(), "list Apps Activity" + e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                            responseMessage[0] = e.getMessage();
                        }
                        responseListener.onAppListLoaded(responseMessage[0]);
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                        LogToastUtil.showToast(context, context.getResources().getString(StringIds.apiFailure), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        LogToastUtil.showToastAndReturn(context, getLogTag(), "list Apps Activity" + t.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());


                    }
                });
            }
        }
    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image. A null array throws
     * NullPointerException.
     */
    public static Bitmap decodeBitmap(byte[] byteArray) {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * The dialog is shown before its views are looked up; findViewById on a Dialog needs the
     * content view to have been set. Cancel reports (false, ""). Done reports (true, text) only
     * for non-empty text; otherwise an error is shown and the dialog stays open. Whitespace-only
     * input counts as non-empty. Dismissing with back or an outside tap calls no listener.
     */
    public static void showInputDialog(Context context, InputDialogListener inputDialogListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.inputDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();
        TextView btnCancel = dialog.findViewById(IdResources.btnCancel);
        TextView done = dialog.findViewById(IdResources.btnDone);
        EditText description = dialog.findViewById(IdResources.inputField);
        description.setText("");

        btnCancel.setOnClickListener(v -> {
            inputDialogListener.onInput(false,"");
            dialog.dismiss();
        });

        done.setOnClickListener(v -> {
            if (description.getText().toString().equals("")) {
                description.setError(context.getResources().getString(StringIds.fieldRequired));

            } else {
                inputDialogListener.onInput(true,description.getText().toString());
                dialog.dismiss();

            }
        });
    }

    /**
     * Reuses the input dialog layout but relabels it and pre-fills the current name. Cancel, done
     * and back-button behaviour match showInputDialog. Clearing the name and pressing Update shows
     * the required-field error.
     */
    public static void showCategoryUpdateDialog(Context context,String categoryName, CategoryDialogListener categoryDialogListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.inputDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();
        TextView title =  dialog.findViewById(IdResources.dialogTitle);
        TextView btnCancel = dialog.findViewById(IdResources.btnCancel);
        TextView done = dialog.findViewById(IdResources.btnDone);
        EditText description = dialog.findViewById(IdResources.inputField);

        description.setText("");
        title.setText("Category Name Update");
        description.setHint("Category Name Update");
        description.setText(categoryName);
        done.setText("Update");

        btnCancel.setOnClickListener(v -> {
            categoryDialogListener.onResult(false,"");
            dialog.dismiss();
        });

        done.setOnClickListener(v -> {
            if (description.getText().toString().equals("")) {
                description.setError(context.getResources().getString(StringIds.fieldRequired));

            } else {
                categoryDialogListener.onResult(true,description.getText().toString());
                dialog.dismiss();

            }
        });
    }

    /**
     * Geocoder.getFromLocation is a blocking call, so this should run off the main thread. Any
     * failure returns "" and is only logged. This includes no geocoder result (index 0 of an empty
     * list) and null coordinates (unboxing).
     */
    public static String getAddressFromLocation(Context context, Double latitude, Double longitude) {
        String addressString = "";
        try {

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Only the first result is requested and used, and only its first address line is
            // returned.
            Address addressObj = addresses.get(0);


            addressString = addressObj.getAddressLine(0);


            LogToastUtil.logWithContext(context, "location Address" + addressString, Thread.currentThread().getStackTrace()[2].getLineNumber());

        } catch (Exception ex) {
            LogToastUtil.logWithContext(context, "error " + ex.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());

        }
        return addressString;
    }

    /**
     * The path is built as a string under the external storage root; nothing here checks that it
     * exists.
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/" + Constants.databaseFileName;
    }

    /**
     * Both methods resolve through the application context, so callers from any activity get the
     * same database file path.
     */
    public static File getDatabaseFile(Context context) {
        return new File(getDatabasePath(context));
    }

    public static String getDatabasePath(Context context) {
        // Android's database file, on a device <data dir>/data/<package>/databases/<databaseName>.
        return context.getApplicationContext().getDatabasePath(DatabaseManager.databaseName).getPath();
    }

    /**
     * The stored preference is an index into the dateFormats string array, with
     * Constants.defaultDateFormatIndex as the default. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static SimpleDateFormat getDateFormat(Context context) {
        SharedPreferences sharedPreferences = CommonUtils.getPreferences(context);
        String[] dateList = context.getResources().getStringArray(ArrayResources.dateFormats);
        return new SimpleDateFormat(dateList[sharedPreferences.getInt(context.getResources().getString(StringIds.dateFormatKey), Constants.defaultDateFormatIndex)]);
    }

    /**
     * The outcome is only logged; nothing is returned or passed to a listener. Like fetchAppList,
     * it sends only while Constants.selectedCards is empty and a network is reported. A status of
     * 3 from checkStatus clears all preferences here too.
     */
    public static void sendPurchaseRequest(Context context, String packageName, String deviceId, String subscriptionType, String purchaseToken, int purchaseState, String auto_renew, String orderId, String isAcknowledged) {
        String[] responseMessage = {""};
        if (Constants.selectedCards.isEmpty()) {
            if (CommonUtils.isNetworkAvailable(context)) {

                AdConfig2.getApiService().sendPurchase(Constants.encryptionKey, packageName, deviceId, subscriptionType, purchaseToken, purchaseState, auto_renew, orderId, isAcknowledged).enqueue(new Callback() {
                    @Override
                    public void onResponse(final @NonNull Call call, final @NonNull Response response) {
                        try {
                            final PurchaseResponse appModelResponse = (PurchaseResponse) response.body();
                            if (appModelResponse != null) {
                                boolean adRequestResponse = checkStatus(context, appModelResponse.getStatus());
                                if (adRequestResponse) {
                                    // A success status appends " Success " to the server message,
                                    // so the log shows which branch was taken.
                                    responseMessage[0] = appModelResponse.getMessage() + " Success ";
                                } else {
                                    responseMessage[0] = appModelResponse.getMessage();
                                }
                            } else {
                                responseMessage[0] = response.message();
                            }
                        } catch (Exception e) {
                            LogToastUtil.showToastAndReturn(context, getLogTag(), "list Apps Activity" + e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                            responseMessage[0] = e.getMessage();
                        }
                        LogToastUtil.logTagged(getLogTag(),"Api In App Purchase Response" + responseMessage[0], Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                        LogToastUtil.showToast(context, context.getResources().getString(StringIds.apiFailure), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        LogToastUtil.showToastAndReturn(context, getLogTag(), "list Apps Activity" + t.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                });
            }
        }
    }

    /**
     * Hard-wired to false, so any caller's debug-only branch never runs.
     */
    public static boolean isDebugLoggingEnabled() {
        return false;
    }

    /**
     * startActivity is not wrapped here, so a URL with no handling app throws
     * ActivityNotFoundException to the caller.
     */
    public static void openUrl(Context context,String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A missing file shows a toast and returns early, before any URI is built.
     */
    public static void openExcelFile(Context context, File file) {

        if (!file.exists()) {
            LogToastUtil.showToastWithTag(context, logTag, context.getResources().getString(StringIds.fileNotFound), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // FileProvider throws IllegalArgumentException if this authority is not declared in the
        // manifest, or if the file lies outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, "com.melriria.businesscardholder.visitingcardwallet.provider", file);

        intent.setDataAndType(uri, "application/vnd.ms-excel");

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The read grant lets the receiving app open the content URI; NO_HISTORY keeps the viewer
        // off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogToastUtil.showToastWithTag(context, logTag, e.getMessage(), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Returns the dialog without showing it, so the caller shows and dismisses it. Being
     * non-cancelable, back and outside taps cannot close it, so every path that shows it must
     * dismiss it.
     */
    public static Dialog createTransparentDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.loadingDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    public static void openAppInStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The market: scheme is handled only by a store app. When none is installed, the store's
        // web page opens instead.
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
        }
    }

    /**
     * The callbacks are handed straight to AlertBuilder, along with the support email, a rating
     * threshold of 4 and a launch count of 3. Whether anything is shown on this call is decided
     * inside AlertBuilder.
     */
    public static void showAlertDialog(Context context, PositiveCallback positiveCallback,  NegativeCallback negativeCallback) {
        String supportEmail = context.getResources().getString(StringIds.supportEmail);
        new AlertBuilder(context, supportEmail)
                .setCancelable(false)
                .setRatingThreshold(4)
                .setPositiveCallback(positiveCallback)
                .setNegativeCallback(negativeCallback)
                .showAfterLaunches(3);
    }

    /**
     * The analytics event is logged on every call, even when openStore is false. With openStore
     * false, startActivity never runs, the catch cannot fire, and the market: intent is always
     * returned. The web fallback intent is used only when starting the store app actually fails.
     */
    public static Intent buildPlayStoreIntent(Context context, String packageName, boolean openStore, String tag) {
        AnalyticsHelper.logEvent(tag, packageName);

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);

        Intent playStoreIntent;
        try {
            playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            if (openStore) context.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page opens instead.
            playStoreIntent = new Intent(Intent.ACTION_VIEW, webUri);
            if (openStore) context.startActivity(playStoreIntent);
        }

        return playStoreIntent;
    }

    /**
     * Overwrites the app database with the file at selectedFilePath. It first checks that external
     * storage is writable and creates an empty database file if none exists. The result is always
     * shown as a toast. When an exception is caught, the error toast is followed by a second toast
     * with an empty message.
     */
    public static void restoreDatabase(Context context, String selectedFilePath) {
        String messageResult;
        File sd = Environment.getExternalStorageDirectory();

        try {
            if (sd.canWrite()) {

                File currentDB = getDatabaseFile(context);
                boolean isFileReady = currentDB.exists() ? true : currentDB.createNewFile();

                if (isFileReady) {
                    File backupDB = new File(selectedFilePath);
                    // try-with-resources closes both channels even when the copy throws. Opening
                    // the FileOutputStream truncates the database file before transferFrom writes
                    // from position 0.
                    try (FileChannel src = new FileInputStream(backupDB).getChannel();
                         FileChannel dst = new FileOutputStream(getDatabasePath(context)).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    messageResult = context.getResources().getString(StringIds.restoreSuccess);
                } else {
                    messageResult = context.getResources().getString(StringIds.fileCreateFailed);
                }
            } else {
                messageResult = context.getResources().getString(StringIds.storageNotWritable);
            }
        } catch (Exception e) {
            LogToastUtil.showToastWithTag(context, getLogTag(), e.getMessage(), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged(logTag, "error Restore" + e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            messageResult = "";
        }

        // A DatabaseManager is built after every attempt, whether or not the copy succeeded.
        new DatabaseManager(context);

        LogToastUtil.showToastWithTag(context, logTag, messageResult, true, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * The store link is built from this app's package name and appended to the shareMessage text.
     */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(StringIds.appName));
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(StringIds.shareMessage) + " https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "choose one"));
    }


    /**
     * Shares the card's front image as a PNG with a text summary. Job title and phone lines appear
     * only when non-empty. The map link appears only when both coordinates are non-null and
     * non-zero, so a card at exactly latitude or longitude 0 gets no link. Any failure is caught
     * and shown as a toast, including a front image that does not decode, since compress then runs
     * on null.
     */
    public static void shareContactCard(Context context, BusinessCard businessCard) {

        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(businessCard.getFrontImg(), 0, businessCard.getFrontImg().length);
            String shareText = "Name     : " + businessCard.getPersonName() + "\n";
            if (!businessCard.getPersonJobTitle().equals("")) {
                shareText += "JobTitle : " + businessCard.getPersonJobTitle() + "\n";
            }

            if (!businessCard.getPersonNumber1().equals("")) {
                shareText += "Number 1  : " + businessCard.getPersonNumber1() + "\n";
            }

            if (!businessCard.getPersonNumber2().equals("")) {
                shareText += "Number 2  : " + businessCard.getPersonNumber2() + "\n";
            }


            if (businessCard.getLatitude() != null && businessCard.getLongitude() != null) {

                if (businessCard.getLatitude() != 0.0 && businessCard.getLongitude() != 0.0) {
                    shareText += "http://maps.google.com/maps?q=loc:" + businessCard.getLatitude() + "," + businessCard.getLongitude();
                }
            }


            // The same cache file is overwritten on every share, so only the latest image is kept
            // there.
            File file = new File(context.getCacheDir(), "demo.png");
            FileOutputStream fOut = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

            fOut.flush();
            fOut.close();

            file.setReadable(true, false);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This authority is the package name plus ".provider" and must match a provider
            // declared in the manifest, or getUriForFile throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file));
            intent.setType("image/png");
            context.startActivity(intent);

        } catch (Exception e) {
            LogToastUtil.showToastWithTag(context, logTag, e.getMessage(), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }




    /**
     * Same theme-coloured snackbar as showSnackbar, but anchored to a ConstraintLayout.
     */
    public static void showConstraintSnackbar(Context context, ConstraintLayout constraintLayout, String message)
    {
        final Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_SHORT);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrResources.snackbarBackground, typedValue, true);
        SnackbarStyler.colorizeSnackbar(snackbar,typedValue.data).show();
    }


}
