/*
 * Checks that the drawer's favourites item leads to FavouriteCardListActivity listing only cards
 * flagged favourite, with the side picture hidden. With none flagged, the picture shows and the
 * list is empty. openFavourites taps the drawer item on MainActivity, then builds the favourites
 * activity from the intent that tap started.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melriria.businesscardholder.visitingcardwallet.activity.FavouriteCardListActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: the drawer's favourites opens the list of favourite cards only. */
public class FavouritesTest extends AppTestBase {
    private FavouriteCardListActivity openFavourites() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.navigationView);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navFavourites));
        // startedFor picks the intent started for this activity class, so the activity is built
        // the way the drawer launched it.
        return Robolectric.buildActivity(FavouriteCardListActivity.class, startedFor(FavouriteCardListActivity.class)).setup().get();
    }

    @Test
    public void drawerFavouritesListsOnlyFavouriteCards() {
        long ann = saveCard("Ann", "", 1).getCardId();
        saveCard("Bob", "", 2);
        // Only Ann gets flag 1 and Bob stays unflagged, so a list of exactly one proves the
        // filter.
        call(() -> { dao().updateCardFavourite(ann, 1); return null; });

        FavouriteCardListActivity favourites = openFavourites();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        // Both the adapter count and the laid-out child count must be 1 before the row's name is
        // read, since the adapter can update before any row is bound.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.GONE, favourites.findViewById(R.id.sideImage).getVisibility());
    }

    @Test
    public void noFavouritesShowsThePicture() {
        saveCard("Bob", "", 2);
        FavouriteCardListActivity favourites = openFavourites();
        waitFor(() -> favourites.findViewById(R.id.sideImage).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
