/*
 * Runs the main screen: a navigation drawer, a horizontal category filter and a paged, searchable
 * vertical list of cards. onCreate builds the views and then starts LoadCategoriesTask.
 * onCategoriesLoaded puts an "All" entry first and calls loadCards, which starts a CardSearchTask
 * for the current offset, category and searchQuery with this activity as its listener.
 * onCardsLoaded appends each page and records lastPageReached, and the scroll listener asks for
 * the next page at offset totalItemCount while canLoadMore is true. Export, import, purchase and
 * permission answers branch off this flow.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import cardfetch.CardsFetchListener;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.AboutAppActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.settings.SettingsPreferenceActivity;
import com.melriria.businesscardholder.visitingcardwallet.service.MyFirebaseMessagingService;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.AnalyticsHelper;
import com.melriria.businesscardholder.visitingcardwallet.utils.CardListExporter;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.DialogUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.FileNameDialog;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.PremiumPurchaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cardmodel.BusinessCard;
import cardmodel.Category;

import res.DrawableIds;
import res.IdResources;
import res.MenuIds;
import res.StringIds;

import app.adapters.CardDetailAdapter;
import app.adapters.CategoryFilterAdapter;

import app.binding.DrawerBinding;

public class MainActivity extends BaseActivity implements CardsFetchListener, alert.PositiveCallback,
        C1.CardsFetchListener, alert.NegativeCallback, excel.ExcelExporter,
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DialogUtils.ChoiceListener {

    /**
     * Both launchers are registered in setupViews, so they exist before any click can use them;
     * addCardLauncher is also handed to the card adapter and to AdManager.
     */
    ActivityResultLauncher addCardLauncher, favouriteLauncher;
    /**
     * After onCategoriesLoaded, the first entry is the built-in "All" category with id 0; the
     * whole list is also passed to CardListExporter.
     */
    ArrayList categories;
    CategoryFilterAdapter categoryAdapter;
    /**
     * Holds every page loaded so far; only loadCards with showProgress true clears it.
     */
    ArrayList cards;
    CardDetailAdapter cardAdapter;
    DrawerBinding binding;
    SearchView searchView;
    SearchManager searchManager;
    private Toolbar toolbar;
    /**
     * An empty string means no search text; it goes to CardSearchTask as the second argument and
     * is put back into the SearchView when the menu is rebuilt.
     */
    String searchQuery = "";
    /**
     * False while a scroll-triggered page is loading, so further scroll events don't start a
     * second request; onCardsLoaded sets it back to true on every answer, error included.
     */
    private boolean canLoadMore = true;
    /**
     * Set from each onCardsLoaded answer and cleared when a search is submitted or closed; while
     * it is true, scrolling requests no more pages.
     */
    boolean lastPageReached = false;
    ActivityResultLauncher importLauncher;
    /**
     * Most recent search task, kept so that a fresh load can cancel it.
     */
    cardsearch.CardSearchTask cardLoadTask;
    /**
     * A value of 0 matches the "All" entry; onCategoriesLoaded resets it to 0, and it is passed to
     * every CardSearchTask.
     */
    public long selectedCategoryId = 0;
    OnBackPressedCallback backCallback;
    /**
     * Created on first use by startPurchaseFlow or showPurchaseDialog and dropped in onStop, so a
     * later call builds a new one.
     */
    PremiumPurchaseManager billingHelper;

    /**
     * The anonymous scroll listener reads and writes canLoadMore through these two accessors.
     */
    static boolean getCanLoadMore(MainActivity activity) {
        return activity.canLoadMore;
    }

    static void setCanLoadMore(MainActivity activity, boolean val) {
        activity.canLoadMore = val;
    }

    /**
     * Acts only when the launch intent carries activityIdExtraKey; the default id builds a store
     * intent from the app URL extra, and any id other than the two checked here is ignored.
     */
    private void handleNotificationIntent() {
        if (getIntent().hasExtra(MyFirebaseMessagingService.activityIdExtraKey)) {
            int activityId = Objects.requireNonNull(getIntent().getExtras())
                    .getInt(MyFirebaseMessagingService.activityIdExtraKey);

            if (activityId == MyFirebaseMessagingService.defaultActivityId) {
                String appUrl = getIntent().getExtras().getString(MyFirebaseMessagingService.appUrlExtraKey);
                CommonUtils.buildPlayStoreIntent(context, appUrl, true,
                        AnalyticsHelper.otherAppsPageName);
            } else if (activityId == MyFirebaseMessagingService.openUrlActivityId) {
                // An id equal to openUrlActivityId opens the URL extra directly and logs the
                // redirect.
                CommonUtils.openUrl(context,
                        Objects.requireNonNull(getIntent().getExtras()).getString(MyFirebaseMessagingService.appUrlExtraKey));
                AnalyticsHelper.logEvent(AnalyticsHelper.notificationName,
                        AnalyticsHelper.urlRedirectionName);
            }
        }
    }

    private void setupViews() {
        // Both launchers reload categories on RESULT_OK. onCategoriesLoaded then resets
        // selectedCategoryId and reloads cards from offset 0.
        addCardLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        new s1.LoadCategoriesTask(context, this).execute(new String[]{});
                    }
                }
        );

        favouriteLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        new s1.LoadCategoriesTask(context, this).execute(new String[]{});
                    }
                }
        );

        binding.navigationView.setNavigationItemSelectedListener(this);
        binding.navigationView.setVerticalScrollBarEnabled(false);

        // The toggle needs the toolbar, which onCreate assigns from setupToolbar before it calls
        // setupViews; syncState makes the drawer icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                toolbar,
                StringIds.drawerOpen,
                StringIds.drawerClose
        );

        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Checked once here, so the premium menu item is hidden only if the purchase preference
        // was already true when the screen was built.
        hidePurchaseMenuItem();
        categories = new ArrayList();
        categoryAdapter = new CategoryFilterAdapter(context, categories);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.categoryRecyclerView.setLayoutManager(layoutManager);
        binding.categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.categoryRecyclerView.setAdapter(categoryAdapter);

        cards = new ArrayList();
        cardAdapter = new CardDetailAdapter(context, cards, addCardLauncher);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        binding.cardRecyclerView.setLayoutManager(verticalLayoutManager);
        binding.cardRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.cardRecyclerView.setAdapter(cardAdapter);

        binding.cardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, visibleItemCount, totalItemCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) {
                    visibleItemCount = verticalLayoutManager.getChildCount();
                    totalItemCount = verticalLayoutManager.getItemCount();
                    firstVisibleItem = verticalLayoutManager.findFirstVisibleItemPosition();

                    if (MainActivity.getCanLoadMore(MainActivity.this) && !lastPageReached) {
                        // Loads when the last item is visible: with 5 children visible from
                        // position 15 and 20 items in all, 5 + 15 >= 20, so loadCards(20, false)
                        // appends the page that starts at offset 20.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            loadCards(totalItemCount, false);
                            // Cleared after the request starts and set again at the end of
                            // onCardsLoaded.
                            MainActivity.setCanLoadMore(MainActivity.this , false);
                        }
                    }
                }
            }
        });

        importLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri filePath = data.getData();
                            // UriToPathTask turns the picked content Uri into a file path; the
                            // callback wraps that path in a File and hands it to openExcelFile.
                            new tasks.UriToPathTask(context, imPath -> {
                                File finalFile = new File(imPath);
                                LogToastUtil.logWithContext(context,
                                        "finalFile --> ",
                                        Thread.currentThread().getStackTrace()[2].getLineNumber());

                                CommonUtils.openExcelFile(context, finalFile);
                            }).execute(filePath);
                        } else {
                            LogToastUtil.logWithContext(context,
                                    "data is null",
                                    Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else {
                        LogToastUtil.logWithContext(context,
                                "User cancelled file browsing {}",
                                Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
        );

        // Enabled from the start, so every back press goes to the exit dialog; onChoice finishes
        // the activity only on confirmation.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DialogUtils.showChoiceDialog(
                        context,
                        getResources().getString(StringIds.exitTitle),
                        getResources().getString(StringIds.exitMessage),
                        DrawableIds.dialogIcon, 0,
                        MainActivity.this
                );
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Both views share onClick, which tells them apart by view id.
        binding.fab.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
    }

    /**
     * With the purchase preference true, export goes on to the file name dialog only if some cards
     * are loaded, and an empty list is just logged; without the preference, the billing helper is
     * created if needed and asked to check purchases.
     */
    private void startPurchaseFlow() {
        if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
            if (!cards.isEmpty()) {
                new FileNameDialog(context, Constants.excelFileTitle, this);
            } else {
                LogToastUtil.logWithContext(context,
                        getResources().getString(StringIds.noDataToExport),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } else {
            if (billingHelper == null) {
                billingHelper = new PremiumPurchaseManager(context);
            }
            billingHelper.connectAndCheckPurchases();
        }
    }

    private void hidePurchaseMenuItem() {
        Menu menu = binding.navigationView.getMenu();

        if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase",
                false)) {
            menu.findItem(IdResources.navPremium).setVisible(false);
        }
    }

    /**
     * offset is how many rows are already loaded; showProgress true starts a fresh list, while
     * false appends the next page to the current one.
     */
    public void loadCards(int offset, boolean showProgress) {
        if (showProgress) {
            // A page still loading for the previous query must not add its rows to the new list.
            if (cardLoadTask != null) cardLoadTask.cancel(false);
            cards.clear();
            cardAdapter.notifyDataSetChanged();
        }

        // The offset is sent as a string along with searchQuery; the category and the false flag
        // go to the constructor, unlike onFileSelected, which passes true.
        cardLoadTask = new cardsearch.CardSearchTask(context, selectedCategoryId, false, this);
        cardLoadTask.execute(new String[]{offset + "", searchQuery});
    }

    /**
     * Same lazy creation and purchase check as the non-premium branch of startPurchaseFlow,
     * without looking at the preference.
     */
    public void showPurchaseDialog() {
        if (billingHelper == null) {
            billingHelper = new PremiumPurchaseManager(context);
        }
        billingHelper.connectAndCheckPurchases();
    }

    @Override
    public void onRatingReview(int ratingReview) {
        LogToastUtil.logWithContext(context,
                "Rating review " + ratingReview,
                Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onCardsLoaded(String error, String search, List list, boolean lastPage) {
        // With no error, lastPage is stored first; rows are added and imageTop hidden only when
        // lastPage is false.
        if (error.isEmpty()) {
            this.lastPageReached = lastPage;

            if (!lastPage) {
                cards.addAll(list);
                this.cardAdapter.notifyDataSetChanged();
                this.binding.imageTop.setVisibility(View.GONE);
            }

            // An empty page with no search text picks the message: if no cards are loaded at all,
            // noCardsFound is shown and imageTop becomes visible, otherwise noMoreCards is shown;
            // an empty page during a search shows neither.
            if (Objects.requireNonNull(list).isEmpty() && search.isEmpty()) {
                if (cards.isEmpty()) {
                    LogToastUtil.logWithContext(
                            context,
                            getResources().getString(StringIds.noCardsFound),
                            Thread.currentThread().getStackTrace()[2].getLineNumber()
                    );

                    CommonUtils.showSnackbar(
                            context,
                            binding.coordinatorLayout,
                            getResources().getString(StringIds.noCardsFound)
                    );

                    binding.imageTop.setVisibility(View.VISIBLE);
                } else {
                    LogToastUtil.logWithContext(
                            context,
                            getResources().getString(StringIds.noMoreCards),
                            Thread.currentThread().getStackTrace()[2].getLineNumber()
                    );

                    CommonUtils.showSnackbar(
                            context,
                            binding.coordinatorLayout,
                            getResources().getString(StringIds.noMoreCards)
                    );
                }
            }
        } else {
            LogToastUtil.logWithContext(
                    context,
                    getResources().getString(StringIds.errorPrefix) + error,
                    Thread.currentThread().getStackTrace()[2].getLineNumber()
            );
        }

        // Runs after both branches, so a failed page still unblocks the scroll listener.
        canLoadMore = true;
    }

    @Override
    public void onLowRating(int stars) {
        // A low rating opens the feedback email with the true flag and the star count, while the
        // drawer's feedback item sends false and 0.
        CommonUtils.sendFeedbackEmail(context, true,  stars);
    }

    @Override
    public void onExportResult(String error, List list, File filePath, String title,
                               boolean isEmpty) {
        if (error.isEmpty()) {
            // The rows are written together with the category list to the given file under the
            // given title; an empty result is only logged.
            if (!isEmpty) {
                CardListExporter.exportCardList(context, list, categories, filePath,
                        title);
            } else {
                LogToastUtil.logWithContext(
                        context,
                        getResources().getString(StringIds.noDataToExport),
                        Thread.currentThread().getStackTrace()[2].getLineNumber()
                );
            }
        } else {
            // An export error is only logged; nothing is written.
            LogToastUtil.logWithContext(
                    context,
                    error,
                    Thread.currentThread().getStackTrace()[2].getLineNumber()
            );
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.addCardButton) {
            Intent intent = new Intent(context, CardAddUpdateActivity.class);
            // The add screen is handed to AdManager with addCardLauncher, so its RESULT_OK reloads
            // the categories.
            AdManager.showInterstitialAndRun(context, intent, addCardLauncher);
        } else if (v.getId() == IdResources.premiumButton) {
            showPurchaseDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdManager.loadBanner(context, null);

        // The returned toolbar is kept for the drawer toggle built in setupViews.
        toolbar = CommonUtils.setupToolbar(
                context,
                getResources().getString(StringIds.mainTitle),
                true,
                false
        );

        CommonUtils.showAlertDialog(context, this, this);
        // setupViews must run before LoadCategoriesTask, because onCategoriesLoaded fills
        // categories and cards and notifies the adapters that setupViews creates.
        setupViews();
        handleNotificationIntent();
        initLocation();
        new s1.LoadCategoriesTask(context, this).execute(new String[]{});

        // BaseActivity.onRequestPermissionsResult answers request code 1001 by starting the
        // location updates.
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA
        }, 1001);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.mainMenu, menu);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search item's action view becomes the SearchView; setQuery with false restores the
        // current query text without submitting it again.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdResources.actionSearch));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQuery(searchQuery, false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears lastPageReached so paging works for the new query, then reloads from
                // offset 0 with a cleared list.
                lastPageReached = false;
                searchQuery = query;
                loadCards(0, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone triggers nothing; searches run only on submit.
                return true;
            }
        });

        // Closing clears the query and reloads all cards; returning false lets the SearchView
        // carry out its default close behaviour.
        searchView.setOnCloseListener(() -> {
            lastPageReached = false;
            searchQuery = "";
            loadCards(0, true);
            return false;
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == IdResources.navAllCards) {
            // Only the adapter's selection is cleared here; this branch starts no new load.
            categoryAdapter.clearSelection();
        } else if (id == IdResources.navSettings) {
            AdManager.showInterstitialAndStart(
                    context,
                    new Intent(context, SettingsPreferenceActivity.class)
            );
        } else if (id == IdResources.navFavourites) {
            Intent intent = new Intent(context, FavouriteCardListActivity.class);
            AdManager.showInterstitialAndRun(context, intent, favouriteLauncher);
        } else if (id == IdResources.navPopularApps) {
            startActivity(new Intent(context, PopularAppsActivity.class));
        } else if (id == IdResources.navShareApp) {
            CommonUtils.shareApp(context);
        } else if (id == IdResources.navRateApp) {
            CommonUtils.openAppInStore(context);
        } else if (id == IdResources.navFeedback) {
            CommonUtils.sendFeedbackEmail(context, false, 0);
        } else if (id == IdResources.navAbout) {
            startActivity(new Intent(context, AboutAppActivity.class));
        } else if (id == IdResources.navImport) {
            // The dialog shows the xls folder path, and its button opens the system document
            // picker.
            DialogUtils.showMessageDialog(
                    context,
                    getResources().getString(StringIds.importTitle),
                    DialogUtils.getXlsFolderPath(),
                    DrawableIds.dialogIcon, 0, "",
                    (which, inputText) -> {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // Only openable documents of the application/vnd.ms-excel type are
                        // offered; the pick comes back through importLauncher.
                        intent.setType("application/vnd.ms-excel");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        importLauncher.launch(intent);
                    }
            );
        } else if (id == IdResources.navPremium) {
            showPurchaseDialog();
        }

        // Every item closes the drawer; returning false leaves the item unmarked as selected in
        // the NavigationView.
        binding.drawerLayout.closeDrawer(Gravity.START);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home item finishes directly, without the exit dialog used for back
            // presses.
            finish();
            return true;
        } else if (id == IdResources.actionExport) {
            // From API 30 (R) on, export starts at once; older versions first ask for
            // WRITE_EXTERNAL_STORAGE with code 2, and a grant continues in startPurchaseFlow.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startPurchaseFlow();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2
                );
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every case looks only at the first grant result; codes 3, 4 and 3001 use the card at
        // cardAdapter.pendingPosition, which must still be a valid index into cards.
        switch (requestCode) {
            case 2:
                // Code 2 comes from the export request made below API 30; a grant resumes the
                // export path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPurchaseFlow();
                } else {
                    LogToastUtil.logWithContext(context,
                            context.getString(StringIds.permissionDenied),
                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
                break;

            // Code 3 shares the pending card, the same action the favourites screen takes for this
            // code.
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.shareContactCard(context, (BusinessCard) cards.get(cardAdapter.pendingPosition));
                } else {
                    LogToastUtil.logWithContext(context,
                            context.getString(StringIds.permissionDenied),
                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
                break;

            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Saves the pager's current card image under the name
                    // personName_timestamp.jpg, built from that card.
                    CommonUtils.saveBitmapToDownloads(
                            context,
                            cardAdapter.pagerAdapter.cardImage,
                            ((BusinessCard) cards.get(cardAdapter.pendingPosition)).getPersonName() +
                                    "_" + CommonUtils.getTimestampForFileName(context) + ".jpg"
                    );
                } else {
                    LogToastUtil.logWithContext(context,
                            context.getString(StringIds.permissionDenied),
                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
                break;

            case 3001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.callContact(context, (BusinessCard) cards.get(cardAdapter.pendingPosition));
                } else {
                    // A denied call permission shows a toast, while the other denials here are
                    // only logged.
                    LogToastUtil.showToast(context,
                            context.getString(StringIds.permissionDenied),
                            false,
                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogToastUtil.logWithContext(
                context,
                "onResume",
                Thread.currentThread().getStackTrace()[2].getLineNumber()
        );

        // Checked on every resume, so contentLayout is hidden as soon as the purchase preference
        // becomes true.
        if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the billing connection when the screen stops; the next purchase action builds a
        // fresh helper.
        if (billingHelper != null) {
            billingHelper.endBillingConnection();
            billingHelper = null;
        }
    }

    @Override
    public void onCategoriesLoaded(String errorMessage, List list, boolean hasError) {
        // Rebuilds the filter from scratch: a selected "All" entry with id 0 goes first, then the
        // loaded categories, so 3 loaded categories give 4 entries.
        selectedCategoryId = 0;
        categories.clear();
        Category category = new Category();
        category.setCategoryId(0L);
        category.setCategoryName("All");
        category.setSelected(true);
        categories.add(category);
        categories.addAll(list);
        categoryAdapter.notifyDataSetChanged();
        loadCards(0, true);
    }

    @Override
    public void onFileSelected(File file, String subDirectory) {
        // Starts the search task with the true flag plus the chosen file and sub-folder;
        // selectedCategoryId is passed as it stands.
        new cardsearch.CardSearchTask(context, selectedCategoryId, true, file, subDirectory, this)
                .execute(new String[]{});
    }

    @Override
    public void onChoice(boolean isConfirmed, int id) {

        // Only a confirmed choice closes the screen; the id argument is not used.
        if (isConfirmed) {
            finish();
        }
    }
}
