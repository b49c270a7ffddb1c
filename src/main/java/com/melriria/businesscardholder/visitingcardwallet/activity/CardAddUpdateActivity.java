/*
 * Runs the form for adding or editing a business card, in edit mode when the launching intent
 * carries a card under Constants.cardDbModelKey and in add mode otherwise. Cropped photos arrive
 * in onCropResult and go into the image byte fields and the image pager. A new front photo is also
 * run through ML Kit text recognition, which prefills fields and gathers suggestions that each
 * field's right-hand icon offers in a dialog. Location comes from a place picker, reached after
 * the location permission and a GPS check. The fab validates the form, copies the fields into
 * cardData and runs SaveCardTask, and the listener callbacks leave the screen when a save or
 * delete succeeds.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import B1.CardDataListener;
import B1.CardListener;

import C1.CardsFetchListener;

import cardmodel.BusinessCard;
import cardmodel.Category;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.DialogUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import m1.DrawableIds;
import m1.IdResources;
import m1.LayoutResources;
import m1.MenuIds;
import m1.StringIds;

import app.adapters.CategorySpinnerAdapter;
import app.adapters.ImagePagerAdapter;
import app.adapters.SuggestionAdapter;

import r1.DeleteCardTask;
import r1.SaveCardTask;

import s1.LoadCategoriesTask;

import app.binding.EditFormBinding;

/**
 * Its listener methods are the entry points for async work and input: onCardResult for saves,
 * onCardChanged for deletes, onCategoriesLoaded for the spinner, onTouch for the suggestion icons
 * and onClick for buttons.
 */
public class CardAddUpdateActivity extends BaseActivity implements CardDataListener, CardsFetchListener, CardListener, View.OnTouchListener, View.OnClickListener {

    EditFormBinding binding;
    ArrayList<Category> categories = new ArrayList<>();
    CategorySpinnerAdapter categorySpinnerAdapter;
    /**
     * Holds exactly two entries, index 0 for the front and 1 for the back, both seeded with
     * placeholder JPEG bytes in setupViews. Later code replaces them with set(), which only works
     * because the seeds already exist.
     */
    ArrayList<byte[]> cardImages = new ArrayList<>();
    ImagePagerAdapter imagePagerAdapter;
    /**
     * A value of 1 sends the next cropped image to the front slot. Any other value sends it to the
     * back slot.
     */
    public int IMAGE_SELECTION_POSITION = 0;
    /**
     * An empty array means no new photo was picked in this session. Saving then keeps the card's
     * stored image, and validateInput checks the front length to require a photo when adding.
     */
    byte[] frontCardBytes = new byte[]{}, backCardBytes = new byte[]{};
    /**
     * A value of 0.0 means no location. onCreate copies only non-zero stored coordinates, and the
     * place picker is given them only when longitude is non-zero.
     */
    double latitude = 0.0, longitude = 0.0;

    /**
     * A fresh card in add mode, replaced by the intent's card in edit mode. The fab writes into
     * this same object, so in edit mode the card's id and its untouched images reach SaveCardTask
     * unchanged.
     */
    BusinessCard cardData = new BusinessCard();

    /**
     * All three lists are rebuilt on each recognizeText call. suggestions is the list the
     * suggestion dialog displays.
     */
    ArrayList<String> textBlocks = new ArrayList<>(), textLines = new ArrayList<>(), suggestions = new ArrayList<>();

    Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = EditFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AdManager.loadBanner(context, null);

        // setupViews must run before the edit branch because it adds the two placeholder entries.
        // Without them, cardImages.set(0) or set(1) would throw IndexOutOfBoundsException.
        setupViews();
        if (getIntent().hasExtra(Constants.cardDbModelKey)) {

            CommonUtils.setupToolbar(context, getString(StringIds.editCard), true, true);

            cardData = (BusinessCard) getIntent().getSerializableExtra(Constants.cardDbModelKey);
            Objects.requireNonNull(cardData);
            // A null or empty stored front image keeps the placeholder, and no recognition runs.
            if (cardData.getFrontImg() != null && cardData.getFrontImg().length >= 1) {
                cardImages.set(0, cardData.getFrontImg());
                Bitmap bitmap = CommonUtils.decodeBitmap(cardData.getFrontImg());

                // isFilter false means recognition only gathers suggestions, so the saved field
                // values filled in below are not overwritten.
                recognizeText(bitmap, null, false);
            }
            if (cardData.getBackImg() != null && cardData.getBackImg().length >= 1) {
                cardImages.set(1, cardData.getBackImg());
            }
            binding.tenthEdit.setText(cardData.getPersonName());
            binding.fifthEdit.setText(cardData.getCompanyTagLine());
            binding.secondEdit.setText(cardData.getCompanyName());
            binding.thirdEdit.setText(cardData.getPersonJobTitle());
            binding.eighthEdit.setText(cardData.getPersonNumber1());
            binding.ninthEdit.setText(cardData.getPersonNumber2());
            binding.fourthEdit.setText(cardData.getPersonEmailId());
            binding.firstEdit.setText(cardData.getCompanyAddress());

            // Both coordinates must be non-null and non-zero. For example, 12.5 and 77.6 show as
            // "12.5,77.6" and also become the current latitude and longitude.
            if (cardData.getLatitude() != null && cardData.getLongitude() != null && cardData.getLatitude() != 0.0 && cardData.getLongitude() != 0.0) {
                binding.sixthEdit.setText(cardData.getLatitude() + "," + cardData.getLongitude());
                latitude = cardData.getLatitude();
                longitude = cardData.getLongitude();
            }

            binding.eleventhEdit.setText(cardData.getCompanyWebsite());
            binding.seventhEdit.setText(cardData.getNote());
        } else {
            CommonUtils.setupToolbar(context, getString(StringIds.addCard), true, true);
        }
    }

    /**
     * Takes either a bitmap or a uri. A non-null bitmap wins and is read with rotation 0;
     * otherwise the image is loaded from the uri. With isFilter true, the recognized text is also
     * written into the form fields.
     */
    private void recognizeText(Bitmap bitmap, Uri uri, boolean isFilter) {
        // The lists are cleared before the async call, so suggestions reflect only the latest
        // image.
        textBlocks.clear();
        textLines.clear();
        suggestions.clear();

        InputImage inputImage;

        try {
            if (bitmap != null) {
                inputImage = InputImage.fromBitmap(bitmap, 0);
            } else {
                inputImage = InputImage.fromFilePath(context, uri);
            }

            // Processing is asynchronous, so the fields and lists are filled in the listeners
            // after this method has returned.
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(inputImage)
                    .addOnSuccessListener(text -> {
                        // These flags reset on every recognition pass, so each new image can fill
                        // the name and both phone fields again.
                        boolean name = false, phone1 = false, phone2 = false;
                        for (Text.TextBlock block : text.getTextBlocks()) {

                            textBlocks.add(block.getText());
                            // Every block of two or more lines overwrites the address field, so
                            // the last such block wins. With blocks of 1, 3 and 2 lines, firstEdit
                            // ends with the 2-line block.
                            if (isFilter && block.getLines().size() >= 2)
                                binding.firstEdit.setText(block.getText());
                            for (Text.Line line : block.getLines()) {
                                textLines.add(line.getText());
                                if (isFilter) {

                                    // the first recognized line is taken as the name, lines with digits fill the two phone fields
                                    if (!name) {
                                        binding.tenthEdit.setText(line.getText());
                                        name = true;
                                    }
                                    // The checks are independent, so one line can match several of
                                    // them. A name line containing a digit also takes the first
                                    // phone slot, and an email or website with digits also uses up
                                    // a phone slot. A third digit-bearing line is ignored.
                                    if (CommonUtils.containsDigit(line.getText())) {
                                        if (!phone1) {
                                            binding.eighthEdit.setText(CommonUtils.cleanPhoneNumber(line.getText()));
                                            phone1 = true;
                                        } else if (!phone2) {
                                            binding.ninthEdit.setText(CommonUtils.cleanPhoneNumber(line.getText()));
                                            phone2 = true;
                                        }
                                    }
                                    // A later matching email or website line overwrites an earlier
                                    // one.
                                    if (CommonUtils.isEmailAddress(line.getText()))
                                        binding.fourthEdit.setText(CommonUtils.removeEmailLabel(line.getText()));

                                    if (CommonUtils.isWebsite(line.getText()))
                                        binding.eleventhEdit.setText(CommonUtils.removeWebsiteLabel(line.getText()));
                                }


                            }
                        }

                        // Block texts come first, then line texts. Two blocks of three lines give
                        // 8 suggestions, and each line appears both inside its block and on its
                        // own.
                        if (!textBlocks.isEmpty())
                            suggestions.addAll(textBlocks);
                        if (!textLines.isEmpty())
                            suggestions.addAll(textLines);


                        // When nothing was recognized, the icons are left as they were.
                        if (!suggestions.isEmpty()) {
                            setFieldIcons(true);
                        }
                    })
                    .addOnFailureListener(e -> {
                        LogToastUtil.showToast(context, "Text Recognition not working, Please try again.", false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                        setFieldIcons(false);
                    });
        } catch (IOException e) {
            LogToastUtil.showToastWithTag(context, screenName, e.getMessage(), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Lists the shared suggestions in a full-width dialog that can be dismissed by tapping
     * outside. The dialog and the tapped field are passed to SuggestionAdapter.
     */
    private void showSuggestionDialog(View anchorView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.suggestionDialog);
        Window window = dialog.getWindow();
        // The window is needed to set the full-width layout, so a missing window fails here at
        // once.
        Objects.requireNonNull(window);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        RecyclerView recyclerView = dialog.findViewById(IdResources.suggestionRecyclerView);
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(context, suggestions, dialog, anchorView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(suggestionAdapter);
    }

    private void setupViews() {

        // Both slots start as the placeholder image, giving the pager two pages before any photo
        // is chosen.
        cardImages.add(CommonUtils.drawableToJpegBytes(getResources().getDrawable(DrawableIds.cardPlaceholder)));
        cardImages.add(CommonUtils.drawableToJpegBytes(getResources().getDrawable(DrawableIds.cardPlaceholder)));
        imagePagerAdapter = new ImagePagerAdapter(context, cardImages);
        binding.viewPager.setAdapter(imagePagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager, true);

        categorySpinnerAdapter = new CategorySpinnerAdapter(context, categories);
        binding.spinner.setAdapter(categorySpinnerAdapter);

        // The spinner adapter holds the same categories list, so LoadCategoriesTask's callback
        // fills the spinner by changing the list and notifying.
        categories.clear();
        new LoadCategoriesTask(context, this).execute();

        // Only these nine fields react to the suggestion icon. sixthEdit (location) and
        // seventhEdit (note) are left out.
        binding.tenthEdit.setOnTouchListener(this);
        binding.fifthEdit.setOnTouchListener(this);
        binding.secondEdit.setOnTouchListener(this);
        binding.thirdEdit.setOnTouchListener(this);
        binding.eighthEdit.setOnTouchListener(this);
        binding.ninthEdit.setOnTouchListener(this);
        binding.fourthEdit.setOnTouchListener(this);
        binding.firstEdit.setOnTouchListener(this);
        binding.eleventhEdit.setOnTouchListener(this);

        binding.fab.setOnClickListener(this);
        binding.leftImage.setOnClickListener(this);
        binding.rightImage.setOnClickListener(this);
        // A tap on the location field starts the permission, GPS and place picker flow.
        binding.sixthEdit.setOnClickListener(this);
    }

    /**
     * Sets or clears the right-hand compound drawable on the nine suggestion fields. onTouch
     * checks whether drawable index 2 is present to decide whether a tap can open suggestions.
     */
    private void setFieldIcons(boolean isShow) {
        if (isShow) {
            binding.tenthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.fifthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.secondEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.thirdEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.eighthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.ninthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.fourthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.firstEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
            binding.eleventhEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.suggestionIcon, 0);
        } else {
            binding.tenthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.fifthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.secondEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.thirdEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.eighthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.ninthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.fourthEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.firstEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.eleventhEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }


    /**
     * Returns at the first failure, so a missing name is reported before a missing photo. The
     * front photo is required only when adding; in edit mode the stored image is enough.
     */
    private boolean validateInput() {
        if (binding.tenthEdit.getText().toString().isEmpty()) {
            binding.tenthEdit.setError(getString(StringIds.nameRequired));
            return false;
        }
        if (frontCardBytes.length < 1 && !getIntent().hasExtra(Constants.cardDbModelKey)) {
            LogToastUtil.showToast(context, getResources().getString(StringIds.frontImageRequired), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return false;
        }

        return true;
    }

    /**
     * Returns false at once while the dialog is still showing. The positive choice opens the
     * location settings, but nothing here restarts the flow afterwards, so the user must tap the
     * location field again.
     */
    public boolean checkGpsEnabled() {
        boolean gpsEnabled = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            // notify user
            DialogUtils.showChoiceDialog(context, "GPS", "Your GPS seems to be disabled, do you want to enable it?", DrawableIds.alertIcon, 0, new DialogUtils.ChoiceListener() {
                @Override
                public void onChoice(boolean isPositive, int position) {
                    if (isPositive) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
            });

            return false;
        } else {
            return true;
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<CropImageContractOptions> cropLauncher = registerForActivityResult(new CropImageContract(), result -> onCropResult(result));


    // Handle the result of cropping
    public void onCropResult(@NonNull CropImageView.CropResult result) {

        // making sure that the request was successful
        if (result.isSuccessful()) {
            LogToastUtil.logTagged(screenName, "CroppedUrlFinal -->> " + result.getUriContent(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            // The stream is opened inside try-with-resources, so it is closed on both the front
            // and back paths.
            imageUri = result.getUriContent();
            try {
                try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                    LogToastUtil.logTagged(screenName, "IMAGE_SELECTION_POSITION -->" + IMAGE_SELECTION_POSITION, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // Only a front image triggers recognition, and it uses isFilter true so
                    // recognized text fills the form. A back image only replaces slot 1.
                    if (IMAGE_SELECTION_POSITION == 1) {
                        frontCardBytes = CommonUtils.readStream(imageStream);
                        cardImages.set(0, frontCardBytes);
                        imagePagerAdapter.notifyDataSetChanged();
                        LogToastUtil.logTagged(screenName, "FrontCardByteArray --> " + Arrays.toString(frontCardBytes), Thread.currentThread().getStackTrace()[2].getLineNumber());


                        recognizeText(null, imageUri, true);


                    } else {
                        Objects.requireNonNull(imageStream);
                        backCardBytes = CommonUtils.readStream(imageStream);
                        cardImages.set(1, backCardBytes);
                        imagePagerAdapter.notifyDataSetChanged();
                        LogToastUtil.logTagged(screenName, "BackCardByteArray -->" + Arrays.toString(backCardBytes), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } catch (FileNotFoundException e) {
                    CommonUtils.logMessage(screenName, e.getMessage());
                }
            } catch (IOException e) {
                CommonUtils.logMessage(screenName, e.getMessage());
            }
        } else {
            // A cancelled or failed crop shows the crop-failed toast and logs the error. The
            // images and bytes are left unchanged.
            LogToastUtil.showToastWithTag(context, screenName, getResources().getString(StringIds.cropFailed), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            LogToastUtil.logTagged(screenName, "Error -->> " + result.getError(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * isInsert chooses between the added and updated messages. On success, onBackPressed closes
     * the form with RESULT_OK. On error, the form stays open so the user can retry.
     */
    @Override
    public void onCardResult(@NonNull String error, BusinessCard data, boolean isInsert) {
        // An empty error string means the save succeeded.
        if (error.isEmpty()) {

            if (isInsert) {
                LogToastUtil.showToast(context, getResources().getString(StringIds.cardAdded), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            } else {
                LogToastUtil.showToast(context, getResources().getString(StringIds.cardUpdated), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            onBackPressed();
        } else {
            LogToastUtil.showToast(context, error, false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Reports the delete started from the options menu. The position argument is not used here.
     */
    @Override
    public void onCardChanged(@NonNull String error, int position) {
        if (error.isEmpty()) {
            LogToastUtil.showToast(context, getResources().getString(StringIds.cardDeleted), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            onBackPressed();
        } else {
            LogToastUtil.showToast(context, error, false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the add-category screen. Reloading is safe because onCategoriesLoaded
        // clears the list before adding.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            new LoadCategoriesTask(context, this).execute();
        }
        // Request 101 is the place picker. A missing extra falls back to 0.0. The fields are
        // written only after geocoding succeeds, so an exception leaves them and the stored
        // coordinates unchanged. The geocoded address overwrites any address from recognition.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 101) {
            try {
                double latitude = data.getDoubleExtra(Constants.latitudeKey, 0.0);
                LogToastUtil.logWithContext(context, "LATITUDE****" + latitude, Thread.currentThread().getStackTrace()[2].getLineNumber());
                double longitude = data.getDoubleExtra(Constants.longitudeKey, 0.0);
                LogToastUtil.logWithContext(context, String.valueOf(longitude), Thread.currentThread().getStackTrace()[2].getLineNumber());

                String address = CommonUtils.getAddressFromLocation(context, latitude, longitude);

                LogToastUtil.logWithContext(context, address, Thread.currentThread().getStackTrace()[2].getLineNumber());
                binding.sixthEdit.setText(latitude + "," + longitude);
                binding.firstEdit.setText(address);


                // The locals shadow the fields, so this. is needed to keep the picked point for
                // saving and for reopening the picker.
                this.latitude = latitude;
                this.longitude = longitude;
            } catch (Exception error) {
                LogToastUtil.logWithContext(context, "error :" + error.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned even when nothing changed, so the caller cannot tell a save from a
        // plain back press.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.categoryDropdown) {
            binding.spinner.performClick();
        } else if (id == IdResources.sixthEdit) {
            // Code 1002 is handled in onRequestPermissionsResult, which opens the place picker.
            ActivityCompat.requestPermissions(CardAddUpdateActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1002);
        } else if (id == IdResources.fab) {
            if (validateInput()) {
                // The stored images are replaced only when a new photo was cropped in this
                // session.
                if (frontCardBytes.length >= 1)
                    cardData.setFrontImg(frontCardBytes);
                if (backCardBytes.length >= 1)
                    cardData.setBackImg(backCardBytes);

                cardData.setPersonName(binding.tenthEdit.getText().toString());
                cardData.setCompanyTagLine(binding.fifthEdit.getText().toString());
                // The spinner position indexes categories directly because the spinner adapter is
                // built on this same list, in the same order.
                cardData.setCategoryId(categories.get(binding.spinner.getSelectedItemPosition()).getCategoryId());
                cardData.setCompanyName(binding.secondEdit.getText().toString());
                cardData.setPersonJobTitle(binding.thirdEdit.getText().toString());
                cardData.setPersonNumber1(binding.eighthEdit.getText().toString());
                cardData.setPersonNumber2(binding.ninthEdit.getText().toString());
                cardData.setPersonEmailId(binding.fourthEdit.getText().toString());
                cardData.setCompanyAddress(binding.firstEdit.getText().toString());
                cardData.setCompanyWebsite(binding.eleventhEdit.getText().toString());
                cardData.setNote(binding.seventhEdit.getText().toString());
                cardData.setLatitude(latitude);
                cardData.setLongitude(longitude);

                cardData.setStatus(true);

                // The result arrives in onCardResult.
                new SaveCardTask(context, cardData, this).execute();
            }
        } else if (id == IdResources.addCategory) {
            Intent intent = new Intent(context, CategoryAddUpdateActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu is inflated only in edit mode.
        if (getIntent().hasExtra(Constants.cardDbModelKey)) {
            getMenuInflater().inflate(MenuIds.editCardMenu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == IdResources.actionDelete) {
            if (getIntent().hasExtra(Constants.cardDbModelKey))
                DialogUtils.showChoiceDialog(context, getResources().getString(StringIds.deleteTitle), getResources().getString(StringIds.deleteCardMessage), DrawableIds.deleteIcon, 0, (isPositive, position) -> {
                    if (isPositive) {
                        // The card id identifies the record to delete; 0 is passed as the
                        // position, and the result arrives in onCardChanged.
                        new DeleteCardTask(context, cardData.getCardId(), 0, this).execute();
                    }
                });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Arrow cases do not fall through. On grant, the cropper opens without the gallery
            // source, with an initial crop window from (200,200) to (3000,1600), which is 2800 by
            // 1400 pixels.
            case 1 -> {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropImageContractOptions cropOptions = CommonUtils.createCropImageOptions();
                    CropImageOptions cropImageOptions = cropOptions.getCropImageOptions();
                    cropImageOptions.imageSourceIncludeGallery = false;
                    Rect cropRect = new Rect(200, 200, 3000, 1600);
                    cropImageOptions.initialCropWindowRectangle = cropRect;


                    cropLauncher.launch(cropOptions);

                } else {
                    LogToastUtil.showToast(context, context.getString(StringIds.permissionDenied), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }

            case 1002 -> {
                // GPS is checked before the grant result is read, so the GPS dialog can appear
                // even when the permission is denied.
                if (checkGpsEnabled()) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(this, PlacePickerActivity.class);
                        // Earlier coordinates are sent only when longitude is non-zero, so the
                        // picker can start at the previous point.
                        if (longitude != 0.0) {
                            intent.putExtra(Constants.latitudeKey, latitude);
                            intent.putExtra(Constants.longitudeKey, longitude);
                        }
                        startActivityForResult(intent, 101);
                    } else {
                        LogToastUtil.showToast(context, context.getString(StringIds.permissionDenied), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
            }

        }

    }


    /**
     * Returns false unless the icon was tapped, so ordinary taps still reach the EditText for
     * focus and typing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Check if the touch is on the right drawable
        EditText editText = (EditText) v;
        if (editText.getCompoundDrawables()[2] != null) { // Index 2 is for the right drawable
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The tap counts as on the icon when the release X lies within the icon's width
                // from the view's right edge. With width = 1000 and a 48-px icon, X must be at
                // least 952.
                if (event.getX() >= v.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()) {
                    // Handle the right drawable click
                    int id = v.getId();
                    // These are the nine ids wired in setupViews. The tapped field is passed to
                    // the dialog as its anchor.
                    if (id == IdResources.tenthEdit || id == IdResources.fifthEdit || id == IdResources.secondEdit
                            || id == IdResources.thirdEdit || id == IdResources.eighthEdit || id == IdResources.ninthEdit
                            || id == IdResources.fourthEdit || id == IdResources.firstEdit || id == IdResources.eleventhEdit) {
                        showSuggestionDialog(v);
                    } else {
                        throw new IllegalStateException("Unexpected value: " + v.getId());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called after setupViews and again after a new category is added. The list is cleared first,
     * even on error, so a reload replaces entries instead of appending.
     */
    @Override
    public void onCategoriesLoaded(@NonNull String error, @Nullable List<Category> data, boolean hasError) {
        categories.clear();
        if (error.isEmpty()) {
            // Success is an empty error with hasError false; hasError true means the load
            // failed.
            if (!hasError) {
                categories.addAll(data);
                categorySpinnerAdapter.notifyDataSetChanged();
                // In edit mode the spinner is moved to the first category whose id matches the
                // card's. With no match, the spinner keeps its default selection.
                if (getIntent().hasExtra(Constants.cardDbModelKey)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getCategoryId() == cardData.getCategoryId()) {
                            binding.spinner.setSelection(i);
                            break;
                        }
                    }
                }
            } else {
                LogToastUtil.showToast(context, getString(StringIds.categoryLoadFailed), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }
}
