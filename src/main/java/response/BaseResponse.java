package response;

/**
 * Status and message every API response carries; CommonUtils.checkStatus reads the status.
 */
public class BaseResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
