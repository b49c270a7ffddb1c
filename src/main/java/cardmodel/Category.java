package cardmodel;

/**
 * One row of CategoryDBModel. selected is not stored; it marks the entry chosen in the filter
 * strip.
 */
public class Category {
    private long categoryId;
    private String categoryName;
    private boolean status;
    private boolean selected;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
