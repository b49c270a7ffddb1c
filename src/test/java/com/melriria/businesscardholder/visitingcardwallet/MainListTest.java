/*
 * Covers the main card list on MainActivity: paging in blocks of 25 as it scrolls, filtering by
 * the horizontal category strip, searching from the toolbar's SearchView, and the empty-database
 * state. Names are read from CardDetailAdapter's private items list by reflection and sorted, so
 * checks depend neither on row order nor on binding every row. Each test saves its cards before
 * startMain, so the first load already holds them.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.CardDetailAdapter;

import cardmodel.BusinessCard;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: the main list pages as it scrolls, filters by the category strip and searches from the toolbar. */
public class MainListTest extends AppTestBase {
    private MainActivity main;

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView cardList() {
        return main.findViewById(R.id.recyclerView);
    }

    /** The person names of the cards the list's adapter holds (binding every row is slow under Robolectric). */
    private List<String> shownNames() throws Exception {
        // Reflection reads the field named items, so renaming that field in the adapter breaks
        // this helper with NoSuchFieldException.
        Field items = CardDetailAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object card : (List<?>) items.get(cardList().getAdapter())) names.add(((BusinessCard) card).getPersonName());
        // Sorting with null uses natural String order, so callers must pass expected names sorted,
        // e.g. "Ann", "Bob Stone", "Cy".
        names.sort(null);
        return names;
    }

    private void showsNames(String... names) throws Exception {
        // The count is awaited first so the names are not read while the adapter is mid-update.
        waitFor(() -> cardList().getAdapter().getItemCount() == names.length);
        assertEquals(Arrays.asList(names), shownNames());
    }

    /** A user can tap only what is on screen. */
    private static void tap(View view) {
        // Fails the test when the view is hidden, e.g. the search close button before the search
        // is expanded.
        assertTrue(view.isShown());
        view.performClick();
    }

    private void tapCategory(int position) {
        RecyclerView strip = main.findViewById(R.id.secondRecyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only visible strip positions can be tapped.
        tap(strip.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void pagesOf25LoadAsTheListScrolls() {
        // 26 cards is one more than a page, so the first load stops at 25 and the 26th arrives
        // only after scrolling.
        for (int i = 0; i < 26; i++) saveCard("P" + i, "Co", 1);
        startMain();
        waitFor(() -> cardList().getAdapter().getItemCount() == 25);

        // A fling towards the end, then scrolling on until the last row shows.
        cardList().scrollToPosition(22);
        // Each poll scrolls 100 pixels further until the next page lifts the count to 26. The
        // second loop scrolls on until the no-more-cards text shows, and the count must still be
        // 26.
        waitFor(() -> {
            cardList().scrollBy(0, 100);
            return cardList().getAdapter().getItemCount() == 26;
        });
        String noMore = main.getString(R.string.noMoreCards);
        waitFor(() -> {
            cardList().scrollBy(0, 100);
            return shows(main, noMore);
        });
        assertEquals(26, cardList().getAdapter().getItemCount());
    }

    @Test
    public void categoryStripShowsOnlyItsCardsAndAllShowsEvery() throws Exception {
        saveCard("Ann", "A", 1);
        saveCard("Bob", "B", 2);
        startMain();
        showsNames("Ann", "Bob");

        // Tapping strip position 2 leaves only Bob, saved under category 2. Position 0 brings both
        // back.
        tapCategory(2);
        showsNames("Bob");
        tapCategory(0);
        showsNames("Ann", "Bob");
    }

    @Test
    public void searchFindsByPartOfCompanyPersonOrAddressAndClosingShowsAll() throws Exception {
        saveCard("Ann", "Acme Tools", 1);
        saveCard("Bob Stone", "Zeta", 2);
        saveCard("Cy", "Omega", 3, card -> card.setCompanyAddress("12 Harbour Road"));
        startMain();
        showsNames("Ann", "Bob Stone", "Cy");

        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.actionSearch).getActionView();
        tap(search.findViewById(R.id.search_button));
        // Queries match any part of a field regardless of case: "me To" inside "Acme Tools",
        // "ston" inside "Bob Stone", and "harb" inside the address "12 Harbour Road".
        search.setQuery("me To", true);
        showsNames("Ann");
        search.setQuery("ston", true);
        showsNames("Bob Stone");
        search.setQuery("harb", true);
        showsNames("Cy");

        // The close button first clears the text, then closes the search.
        tap(search.findViewById(R.id.search_close_btn));
        tap(search.findViewById(R.id.search_close_btn));
        showsNames("Ann", "Bob Stone", "Cy");
    }

    @Test
    public void emptyDatabaseShowsThePictureAndNoCardsMessage() {
        startMain();
        String noCards = main.getString(R.string.noCardsFound);
        waitFor(() -> shows(main, noCards));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sideImage).getVisibility());
        assertEquals(0, cardList().getAdapter().getItemCount());
    }
}
