/*
 * Response type that adds a dialog flag and a list of AppDetailModel entries to BaseResponse, both
 * exposed through plain getters and setters.
 */
package com.melriria.businesscardholder.visitingcardwallet.model.App;

import response.BaseResponse;

import java.util.ArrayList;

public class AppModelResponse extends BaseResponse {
    private boolean is_dialog;
    /**
     * Stored and returned as the same list reference, and null until setData is called.
     */
    private ArrayList<AppDetailModel> data;

    public ArrayList<AppDetailModel> getData() {
        return data;
    }

    public boolean isIs_dialog() {
        return is_dialog;
    }

    public void setData(ArrayList<AppDetailModel> data) {
        this.data = data;
    }

    public void setIs_dialog(boolean is_dialog) {
        this.is_dialog = is_dialog;
    }
}
