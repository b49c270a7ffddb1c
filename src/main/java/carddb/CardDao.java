package carddb;

import androidx.sqlite.db.SupportSQLiteQuery;

import cardmodel.AppDetail;
import cardmodel.BusinessCard;
import cardmodel.Category;

import java.util.List;

/**
 * Queries on cards, categories and the app detail row. CardDaoImpl holds the SQL; the three
 * SupportSQLiteQuery methods run a raw statement and read the first row of its result.
 */
public interface CardDao {
    long insertCategory(Category category);

    long insertCard(BusinessCard card);

    void updateCategory(Category category);

    void updateCard(BusinessCard card);

    void updateCardStatus(long cardId, int status);

    void updateCategoryStatus(long categoryId, int status);

    void updateCardFavourite(long cardId, int fav);

    void updateAppStatus(boolean status);

    List<Category> getActiveCategories();

    List<BusinessCard> getActiveCards();

    List<BusinessCard> getCardsByCategory(long categoryId);

    List<BusinessCard> getFavouriteCards();

    AppDetail getAppDetail();

    List<BusinessCard> searchCards(String q, int offset);

    List<BusinessCard> searchCardsInCategory(String q, long categoryId, int offset);

    int countMatches(SupportSQLiteQuery query);

    boolean exists(SupportSQLiteQuery query);

    AppDetail queryAppDetail(SupportSQLiteQuery query);
}
