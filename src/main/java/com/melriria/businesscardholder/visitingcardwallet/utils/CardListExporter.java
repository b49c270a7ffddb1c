package com.melriria.businesscardholder.visitingcardwallet.utils;

import model.BusinessCard;
import model.Category;

import R1.e_2;
import R1.k_2;
import R1.l_2;

import Z1.g_2;
import Z1.h_2;
import Z1.i_2;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import res.StringIds;

public abstract class CardListExporter {

    /**
     * Writes one header row plus one row per card. An empty card list produces a sheet with
     * headers only. The toast prefixes "1", "2" and "3" tell which try block failed.
     */
    public static void exportCardList(Context context, List<BusinessCard> cardList, List<Category> categoryList, File file, String title) {
        Context mContext1 = context;
        List allCards = cardList;
        g_2 headerFormat = createHeaderFormat();
        g_2 cellFormat = createCellFormat();

        try {
            Z1.j_2 workbook = k_2.a(file, createWorkbookSettings(mContext1));
            i_2 sheet = workbook.g(title, 0);
            sheet.b().U(1);

            try {
                // Add headers
                sheet.c(new Z1.c_2(0, 0, mContext1.getResources().getString(StringIds.HEADER_ID), headerFormat));
                sheet.c(new Z1.c_2(1, 0, mContext1.getResources().getString(StringIds.HEADER_NAME), headerFormat));
                sheet.c(new Z1.c_2(2, 0, mContext1.getResources().getString(StringIds.HEADER_COMPANY), headerFormat));
                sheet.c(new Z1.c_2(3, 0, mContext1.getResources().getString(StringIds.HEADER_PHONE), headerFormat));
                sheet.c(new Z1.c_2(4, 0, mContext1.getResources().getString(StringIds.HEADER_MOBILE), headerFormat));
                sheet.c(new Z1.c_2(5, 0, mContext1.getResources().getString(StringIds.HEADER_EMAIL), headerFormat));
                sheet.c(new Z1.c_2(6, 0, mContext1.getResources().getString(StringIds.HEADER_WEBSITE), headerFormat));
                sheet.c(new Z1.c_2(7, 0, mContext1.getResources().getString(StringIds.HEADER_ADDRESS), headerFormat));
                sheet.c(new Z1.c_2(8, 0, mContext1.getResources().getString(StringIds.HEADER_NOTES), headerFormat));
                sheet.c(new Z1.c_2(9, 0, mContext1.getResources().getString(StringIds.HEADER_FAX), headerFormat));
                sheet.c(new Z1.c_2(10, 0, mContext1.getResources().getString(StringIds.HEADER_DESIGNATION), headerFormat));
                sheet.c(new Z1.c_2(11, 0, mContext1.getResources().getString(StringIds.HEADER_CATEGORY), headerFormat));
                sheet.c(new Z1.c_2(12, 0, mContext1.getResources().getString(StringIds.HEADER_MAP_LINK), headerFormat));

                // Add data rows
                for (int index = 0; index < allCards.size(); index++) {
                    // Header cells use 0 as the second argument, and the card at list index i uses
                    // i + 1. For example, index 0 goes to row 1.
                    BusinessCard mCard = cardList.get(index);

                    sheet.c(new Z1.c_2(0, index + 1, "" + mCard.getId(), cellFormat));
                    sheet.c(new Z1.c_2(1, index + 1, mCard.getName(), cellFormat));
                    sheet.c(new Z1.c_2(2, index + 1, mCard.getCompany(), cellFormat));
                    sheet.c(new Z1.c_2(3, index + 1, mCard.getPhone(), cellFormat));
                    sheet.c(new Z1.c_2(4, index + 1, mCard.getMobile(), cellFormat));
                    sheet.c(new Z1.c_2(5, index + 1, mCard.getEmail(), cellFormat));
                    sheet.c(new Z1.c_2(6, index + 1, mCard.getWebsite(), cellFormat));
                    sheet.c(new Z1.c_2(7, index + 1, mCard.getAddress(), cellFormat));
                    sheet.c(new Z1.c_2(8, index + 1, mCard.getNotes(), cellFormat));
                    sheet.c(new Z1.c_2(9, index + 1, mCard.getFax(), cellFormat));
                    sheet.c(new Z1.c_2(10, index + 1, mCard.getDesignation(), cellFormat));

                    // Column 11 is written only when a category id equals the card's id. Otherwise
                    // it stays empty.
                    for (Category mCategory : categoryList) {
                        if (mCategory.getId() == mCard.getId()) {
                            sheet.c(new Z1.c_2(11, index + 1, mCategory.getName(), cellFormat));
                        }
                    }

                    // The map cell is written only when both coordinates are present and nonzero.
                    // Latitude 12.5 and longitude 77.25 give a link ending "loc:12.5,77.25".
                    if (mCard.getLatitude() != null && mCard.getLongitude() != null && mCard.getLatitude() != 0 && mCard.getLongitude() != 0) {
                        sheet.c(new Z1.c_2(12, index + 1, "http://maps.google.com/maps?q=loc:" + mCard.getLatitude() + "," + mCard.getLongitude(), cellFormat));
                    }
                }

                // The count must cover the 13 header columns, 0 to 12. A smaller value would leave
                // trailing columns out.
                applyRowFormat(sheet, 13); // 13 columns
                DownloadNotifier.notifyExcelDownload(mContext1, file);

            } catch (Z1.k_2 e) {
                e.printStackTrace();
                LogToastUtil.showToast(mContext1, "1" + e.getMessage(), false,
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            // workbook.h() is called before workbook.f(). This block runs even when writing cells
            // failed, so whatever was written still gets these calls.
            try {
                workbook.h();
                workbook.f();
            } catch (Z1.k_2 e) {
                LogToastUtil.showToast(mContext1, "2" + e.getMessage(), false,
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

        } catch (IOException e) {
            LogToastUtil.showToast(mContext1, "3" + e.getMessage(), false,
                    Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    private static l_2 createWorkbookSettings(Context context) {
        l_2 workbookSettings = new l_2();
        CommonUtils.getPreferences(context);
        workbookSettings.s(new Locale("en", "IN"));
        return workbookSettings;
    }

    /**
     * Reads the setting at each index, changes it, then writes it back at the same index.
     */
    private static void applyRowFormat(i_2 sheet, int columns) {
        for (int i = 0; i < columns; i++) {
            e_2 view = sheet.d(i);
            view.g(true);
            sheet.a(i, view);
        }
    }


    private static g_2 createHeaderFormat() {
        h_2 headerFont = new h_2(h_2.s, 10, h_2.v, false);
        g_2 headerFormat = new g_2(headerFont);

        // A failure here is only printed. The format is still returned with whatever steps
        // succeeded.
        try {
            headerFormat.Q(X1.a_2.f);
            headerFormat.S(X1.p_2.e);
            headerFormat.T(X1.b_2.e, X1.c_2.i);
            headerFormat.T(X1.b_2.f, X1.c_2.i);
            headerFormat.T(X1.b_2.g, X1.c_2.i);
            headerFormat.T(X1.b_2.d, X1.c_2.i);
        } catch (Z1.k_2 e) {
            e.printStackTrace();
        }

        return headerFormat;
    }

    /**
     * Uses the same two calls as the header format but a different font argument and no T calls.
     */
    private static g_2 createCellFormat() {
        h_2 cellFont = new h_2(h_2.s, 10, h_2.u, false);
        g_2 cellFormat = new g_2(cellFont);

        try {
            cellFormat.Q(X1.a_2.f);
            cellFormat.S(X1.p_2.e);
        } catch (Z1.k_2 e) {
            e.printStackTrace();
        }

        return cellFormat;
    }
}
