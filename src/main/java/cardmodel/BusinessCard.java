/*
 * Holds one business card as a plain mutable bean: its ids, the two card images as raw bytes, the
 * text details, a favourite flag, an optional location and a status flag. Every stored field has a
 * getter and a setter. fax has only a getter, so nothing in this class ever assigns it and it
 * keeps its default of null. Being Serializable, the whole object, both image arrays included, is
 * written out each time it travels as an extra.
 */
package cardmodel;

import java.io.Serializable;

/**
 * One row of CardDBModel. Serializable because the edit screen receives it as an Intent extra.
 */
public class BusinessCard implements Serializable {
    /**
     * Row key. CardDeleteTask passes it to updateCardFavourite to pick the row whose mark it
     * changes.
     */
    private long cardId;
    /**
     * Image bytes are held exactly as given, not copied, and the getters return this same array,
     * so writing into a returned array changes the card.
     */
    private byte[] frontImg;
    private byte[] backImg;
    private String companyName;
    private String companyTagLine;
    private String personName;
    private String personJobTitle;
    private String personNumber1;
    private String personNumber2;
    private String personEmailId;
    private String companyAddress;
    private String companyWebsite;
    private String note;
    private long categoryId;
    /**
     * CardDeleteTask turns this into 1 or 0 as the starting value of its toggle.
     */
    private boolean favourite;
    /**
     * Boxed Double, so a card can carry no location as null. Unboxing a null into a double throws
     * NullPointerException, so callers must check first.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The stored status flag. In the database, updateCardStatus changes it by card id.
     */
    private boolean status;
    /** Not stored: no column holds a fax number, so the export's Fax column stays empty. */
    private String fax;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    /**
     * This is the stored array itself, so it is null when no image was set.
     */
    public byte[] getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(byte[] frontImg) {
        this.frontImg = frontImg;
    }

    public byte[] getBackImg() {
        return backImg;
    }

    public void setBackImg(byte[] backImg) {
        this.backImg = backImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyTagLine() {
        return companyTagLine;
    }

    public void setCompanyTagLine(String companyTagLine) {
        this.companyTagLine = companyTagLine;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonJobTitle() {
        return personJobTitle;
    }

    public void setPersonJobTitle(String personJobTitle) {
        this.personJobTitle = personJobTitle;
    }

    public String getPersonNumber1() {
        return personNumber1;
    }

    public void setPersonNumber1(String personNumber1) {
        this.personNumber1 = personNumber1;
    }

    public String getPersonNumber2() {
        return personNumber2;
    }

    public void setPersonNumber2(String personNumber2) {
        this.personNumber2 = personNumber2;
    }

    public String getPersonEmailId() {
        return personEmailId;
    }

    public void setPersonEmailId(String personEmailId) {
        this.personEmailId = personEmailId;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * May be null. The same holds for getLongitude, and each must be checked before it is used as
     * a primitive double.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getFax() {
        return fax;
    }
}
