package cardmodel;

/**
 * One row of AppDetailDBModel. Row 1 holds the stored purchase state in status.
 */
public class AppDetail {
    private long appId;
    private String appName;
    private String appValue;
    private boolean status;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppValue(String appValue) {
        this.appValue = appValue;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
