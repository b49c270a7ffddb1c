/*
 * Checks the data layer's rules through the app's own tasks: search paging and category filtering
 * with CardSearchTask, and the error report from LoadCategoriesTask. Each task reports through a
 * listener that stores its arguments in got. report() waits for those arguments and then clears
 * them, so each test starts a task and reads its report one at a time.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melriria.businesscardholder.visitingcardwallet.utils.DatabaseManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cardfetch.CardsFetchListener;
import cardmodel.BusinessCard;
import cardsearch.CardSearchTask;
import s1.LoadCategoriesTask;

import org.junit.Test;

/** The data layer's rules the screens rest on, through the app's own tasks, each reporting on the main thread. */
public class DataTest extends AppTestBase {
    /**
     * The last report not yet read; null while a task is still running.
     */
    private Object[] got;

    /** Waits for the running task's report: its arguments, error text first. */
    private Object[] report() {
        waitFor(() -> got != null);
        Object[] result = got;
        // Cleared so the next report() call waits for a new task instead of returning this one.
        got = null;
        return result;
    }

    private final CardsFetchListener pages = new CardsFetchListener() {
        @Override
        public void onCardsLoaded(String error, String search, List<BusinessCard> list, boolean lastPage) {
            // Packs the error text, the page of cards and the last-page flag.
            got = new Object[]{error, list, lastPage};
        }

        @Override
        public void onExportResult(String error, List<BusinessCard> list, File file, String title, boolean isEmpty) {
            got = new Object[]{error, list, isEmpty};
        }
    };

    private Object[] search(long categoryId, int offset, String query) {
        // The offset is passed as text, alongside the query string.
        new CardSearchTask(app, categoryId, false, pages).execute((Object[]) new String[]{offset + "", query});
        Object[] result = report();
        assertEquals("", result[0]);
        return result;
    }

    private List<String> found(long categoryId, String query) {
        return ((List<BusinessCard>) search(categoryId, 0, query)[1]).stream()
                .map(BusinessCard::getCompanyName).collect(Collectors.toList());
    }

    @Test
    public void pagesHold25OnlyAnEmptyPageIsTheLastAndACategorySearchKeepsToIt() {
        // 26 cards in category 1 and 2 in category 2, giving 28 in all.
        for (int i = 0; i < 26; i++) saveCard("P" + i, "Co", 1);
        saveCard("Ann", "Harbour Freight", 2);
        saveCard("Bob", "Quay Cargo", 2);
        // Category 0 spans all 28 cards, and the first page stops at 25.
        assertEquals(25, ((List<?>) search(0, 0, "")[1]).size());
        Object[] second = search(1, 25, "");
        // Category 1 from offset 25 leaves 1 card: a short page, yet not marked as the last.
        assertEquals(Arrays.asList(1, false), Arrays.asList(((List<?>) second[1]).size(), second[2]));
        Object[] third = search(0, 50, "");
        // Offset 50 is past all 28 cards: the page is empty and marked as the last.
        assertEquals(Arrays.asList(0, true), Arrays.asList(((List<?>) third[1]).size(), third[2]));

        // Within a category the pattern still applies, and only that category's cards match.
        assertEquals(Arrays.asList("Harbour Freight"), found(2, "bour Fr"));
        // Category 1's cards are all "Co", so the same pattern finds nothing there.
        assertTrue(found(1, "bour Fr").isEmpty());
    }

    @Test
    public void aFailingTaskReportsItsMessage() {
        // A database that lost its categories table, as a bad restored file can be.
        call(() -> { DatabaseManager.database.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE CategoryDBModel"); return null; });
        new LoadCategoriesTask(app, (error, list, flag) -> got = new Object[]{error, list, flag}).execute();
        Object[] result = report();
        // The SQLite message is passed through as the task's error text.
        assertTrue((String) result[0], ((String) result[0]).contains("no such table: CategoryDBModel"));
        assertTrue(((List<?>) result[1]).isEmpty());
        // Even on failure the task reports an empty list with the flag set.
        assertTrue((Boolean) result[2]);
    }
}
