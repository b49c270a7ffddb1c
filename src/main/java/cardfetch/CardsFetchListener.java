package cardfetch;

import cardmodel.BusinessCard;

import java.io.File;
import java.util.List;

/**
 * Results of CardSearchTask: a page of cards, or with the export flag all cards of the filter.
 */
public interface CardsFetchListener {
    void onCardsLoaded(String error, String search, List<BusinessCard> list, boolean lastPage);

    void onExportResult(String error, List<BusinessCard> list, File filePath, String title, boolean isEmpty);
}
