package B1;

import cardmodel.BusinessCard;

/**
 * Result of SaveCardTask: "" on success, otherwise the error text.
 */
public interface CardDataListener {
    void onCardResult(String error, BusinessCard data, boolean isInsert);
}
