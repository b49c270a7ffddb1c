package favourites;

import cardmodel.BusinessCard;

import java.util.List;

/**
 * Result of FavouriteCardsLoader: "" on success, and whether there are no favourites.
 */
public interface CardListListener {
    void onCardsResult(String error, List<BusinessCard> list, boolean empty);
}
