package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cardfetch.CardsFetchListener;
import cardmodel.AppDetail;
import cardmodel.BusinessCard;
import cardmodel.Category;
import cardsearch.CardSearchTask;
import cardtasks.CardDeleteTask;
import r1.DeleteCardTask;
import r1.SaveCardTask;
import s1.CategoryRenameTask;
import s1.DeleteCategoryTask;
import s1.LoadCategoriesTask;

import org.junit.Before;
import org.junit.Test;

/** Issue 4: the data layer through the app's own tasks, each reporting back on the main thread. */
public class DataTest extends AppTestBase {
    private Object[] got;

    /** The app seeds its categories in the background after the database is created. */
    @Before
    public void seeded() {
        waitFor(() -> call(() -> dao().getActiveCategories().size()) == 6);
    }

    /** Waits for the running task's report: its arguments, error text first. */
    private Object[] report() {
        waitFor(() -> got != null);
        Object[] result = got;
        got = null;
        return result;
    }

    private final CardsFetchListener pages = new CardsFetchListener() {
        @Override
        public void onCardsLoaded(String error, String search, List<BusinessCard> list, boolean lastPage) {
            got = new Object[]{error, list, lastPage};
        }

        @Override
        public void onExportResult(String error, List<BusinessCard> list, File file, String title, boolean isEmpty) {
            got = new Object[]{error, list, isEmpty};
        }
    };

    private Object[] search(long categoryId, int offset, String query) {
        new CardSearchTask(app, categoryId, false, pages).execute((Object[]) new String[]{offset + "", query});
        Object[] result = report();
        assertEquals("", result[0]);
        return result;
    }

    private List<String> found(long categoryId, String query) {
        return ((List<BusinessCard>) search(categoryId, 0, query)[1]).stream()
                .map(BusinessCard::getCompanyName).collect(Collectors.toList());
    }

    private List<String> activeCategoryNames() {
        new LoadCategoriesTask(app, (error, list, flag) -> got = new Object[]{error, list, flag}).execute();
        Object[] result = report();
        assertEquals("", result[0]);
        assertFalse((Boolean) result[2]);
        return ((List<Category>) result[1]).stream().map(Category::getCategoryName).collect(Collectors.toList());
    }

    @Test
    public void savedCardIsFoundUpdatedFavouritedAndDeleted() {
        BusinessCard card = new BusinessCard();
        card.setPersonName("Ann");
        card.setCompanyName("Harbour Freight");
        card.setCategoryId(2);
        card.setStatus(true);
        new SaveCardTask(app, card, (error, saved, inserted) -> got = new Object[]{error, saved, inserted}).execute();
        assertEquals(Arrays.asList("", card, true), Arrays.asList(report()));
        assertNotEquals(0, card.getCardId());

        assertEquals(Arrays.asList("Harbour Freight"), found(2, "bour Fr"));
        assertEquals(Arrays.asList("Harbour Freight"), found(0, "bour Fr"));
        assertTrue(found(1, "bour Fr").isEmpty());

        card.setCompanyName("Quay Cargo");
        new SaveCardTask(app, card, (error, saved, inserted) -> got = new Object[]{error, saved, inserted}).execute();
        assertEquals(Arrays.asList("", card, false), Arrays.asList(report()));
        assertEquals(Arrays.asList("Quay Cargo"), found(0, "ay Car"));

        // The favourite button's task flips the stored flag; the card read back flips it again.
        new CardDeleteTask(app, card, (error, value) -> got = new Object[]{error, value}).execute();
        assertEquals(Arrays.asList("", 1), Arrays.asList(report()));
        BusinessCard stored = call(() -> dao().getFavouriteCards()).get(0);
        assertEquals(card.getCardId(), stored.getCardId());
        new CardDeleteTask(app, stored, (error, value) -> got = new Object[]{error, value}).execute();
        assertEquals(Arrays.asList("", 0), Arrays.asList(report()));
        assertTrue(call(() -> dao().getFavouriteCards()).isEmpty());

        new DeleteCardTask(app, card.getCardId(), 7, (error, position) -> got = new Object[]{error, position}).execute();
        assertEquals(Arrays.asList("", 7), Arrays.asList(report()));
        assertTrue(found(0, "").isEmpty());
    }

    @Test
    public void pagesHold25AndOnlyAnEmptyPageIsTheLast() {
        for (int i = 0; i < 26; i++) saveCard("P" + i, "Co", 1);
        assertEquals(25, ((List<?>) search(0, 0, "")[1]).size());
        Object[] second = search(1, 25, "");
        assertEquals(Arrays.asList(1, false), Arrays.asList(((List<?>) second[1]).size(), second[2]));
        Object[] third = search(0, 50, "");
        assertEquals(Arrays.asList(0, true), Arrays.asList(((List<?>) third[1]).size(), third[2]));
    }

    @Test
    public void freshDatabaseHoldsSeededCategoriesAndAppDetail() {
        assertEquals(Arrays.asList("Business", "Personal", "Clients", "Suppliers", "Services", "Others"), activeCategoryNames());
        AppDetail detail = call(() -> dao().getAppDetail());
        assertNotNull(detail);
        assertFalse(detail.isStatus());
    }

    @Test
    public void categoryIsInsertedThenRenamedAndDeleteHidesIt() {
        Category category = new Category();
        category.setCategoryName("Friends");
        category.setStatus(true);
        new CategoryRenameTask(app, category, (error, saved) -> got = new Object[]{error, saved}).execute();
        assertEquals(Arrays.asList("", category), Arrays.asList(report()));
        assertEquals(7, category.getCategoryId());

        category.setCategoryName("Pals");
        new CategoryRenameTask(app, category, (error, saved) -> got = new Object[]{error, saved}).execute();
        assertEquals(Arrays.asList("", category), Arrays.asList(report()));
        assertEquals(7, category.getCategoryId());
        assertEquals("Pals", activeCategoryNames().get(6));
        assertEquals(7, activeCategoryNames().size());

        new DeleteCategoryTask(app, category.getCategoryId(), 3, (error, position) -> got = new Object[]{error, position}).execute();
        assertEquals(Arrays.asList("", 3), Arrays.asList(report()));
        assertFalse(activeCategoryNames().contains("Pals"));
    }

    @Test
    public void aFailingTaskReportsItsMessage() {
        // A database that lost its categories table, as a bad restored file can be.
        call(() -> { DatabaseManager.database.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE CategoryDBModel"); return null; });
        new LoadCategoriesTask(app, (error, list, flag) -> got = new Object[]{error, list, flag}).execute();
        Object[] result = report();
        assertTrue((String) result[0], ((String) result[0]).contains("no such table: CategoryDBModel"));
        assertTrue(((List<?>) result[1]).isEmpty());
        assertTrue((Boolean) result[2]);
    }
}
