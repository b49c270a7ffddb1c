/*
 * Writes a list of business cards to a spreadsheet file with the jxl library. The sheet has one
 * header row of thirteen localized titles, then one row per card with every value stored as text.
 * exportCardList builds the two cell formats, creates the workbook and a single sheet named by the
 * title, fills the cells, autosizes the columns, and then writes and closes the workbook. Category
 * names are looked up by id in the category list, and a map link is added when the card has
 * nonzero coordinates. Failures are shown as toasts whose message starts with 1, 2 or 3, which
 * tells the failing stage apart.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import cardmodel.BusinessCard;
import cardmodel.Category;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import res.StringIds;

public abstract class CardListExporter {

    public static void exportCardList(Context context, List<BusinessCard> cardList, List<Category> categoryList, File file, String title) {
        WritableCellFormat headerFormat = createHeaderFormat();
        // Both formats are built once and shared by every cell of their kind, so changing one
        // changes the whole header row or all data cells.
        WritableCellFormat cellFormat = createCellFormat();

        try {
            // createWorkbook can throw IOException, which the outer catch reports with prefix 3;
            // the workbook exists only in memory until write is called.
            WritableWorkbook workbook = Workbook.createWorkbook(file, createWorkbookSettings(context));
            WritableSheet sheet = workbook.createSheet(title, 0);
            // Freezing one row keeps the header row in view while the data rows scroll.
            sheet.getSettings().setVerticalFreeze(1);

            try {
                // Add headers
                sheet.addCell(new Label(0, 0, context.getResources().getString(StringIds.HEADER_ID), headerFormat));
                // Header column indexes must match the data columns below and the count passed to
                // autoSizeColumns.
                sheet.addCell(new Label(1, 0, context.getResources().getString(StringIds.HEADER_NAME), headerFormat));
                sheet.addCell(new Label(2, 0, context.getResources().getString(StringIds.HEADER_COMPANY), headerFormat));
                sheet.addCell(new Label(3, 0, context.getResources().getString(StringIds.HEADER_PHONE), headerFormat));
                sheet.addCell(new Label(4, 0, context.getResources().getString(StringIds.HEADER_MOBILE), headerFormat));
                sheet.addCell(new Label(5, 0, context.getResources().getString(StringIds.HEADER_EMAIL), headerFormat));
                sheet.addCell(new Label(6, 0, context.getResources().getString(StringIds.HEADER_WEBSITE), headerFormat));
                sheet.addCell(new Label(7, 0, context.getResources().getString(StringIds.HEADER_ADDRESS), headerFormat));
                sheet.addCell(new Label(8, 0, context.getResources().getString(StringIds.HEADER_NOTES), headerFormat));
                sheet.addCell(new Label(9, 0, context.getResources().getString(StringIds.HEADER_FAX), headerFormat));
                sheet.addCell(new Label(10, 0, context.getResources().getString(StringIds.HEADER_DESIGNATION), headerFormat));
                sheet.addCell(new Label(11, 0, context.getResources().getString(StringIds.HEADER_CATEGORY), headerFormat));
                sheet.addCell(new Label(12, 0, context.getResources().getString(StringIds.HEADER_MAP_LINK), headerFormat));

                // Add data rows
                for (int index = 0; index < cardList.size(); index++) {
                    // Row index + 1 leaves row 0 for the headers, so the card at list position 0
                    // goes to sheet row 1.
                    BusinessCard mCard = cardList.get(index);

                    // Concatenating with an empty string turns the id into text, so it is stored
                    // as a label and not as a number cell.
                    sheet.addCell(new Label(0, index + 1, "" + mCard.getCardId(), cellFormat));
                    sheet.addCell(new Label(1, index + 1, mCard.getPersonName(), cellFormat));
                    sheet.addCell(new Label(2, index + 1, mCard.getCompanyName(), cellFormat));
                    // PersonNumber2 goes under the phone header and PersonNumber1 under the mobile
                    // header.
                    sheet.addCell(new Label(3, index + 1, mCard.getPersonNumber2(), cellFormat));
                    sheet.addCell(new Label(4, index + 1, mCard.getPersonNumber1(), cellFormat));
                    sheet.addCell(new Label(5, index + 1, mCard.getPersonEmailId(), cellFormat));
                    sheet.addCell(new Label(6, index + 1, mCard.getCompanyWebsite(), cellFormat));
                    sheet.addCell(new Label(7, index + 1, mCard.getCompanyAddress(), cellFormat));
                    sheet.addCell(new Label(8, index + 1, mCard.getNote(), cellFormat));
                    sheet.addCell(new Label(9, index + 1, mCard.getFax(), cellFormat));
                    sheet.addCell(new Label(10, index + 1, mCard.getPersonJobTitle(), cellFormat));

                    // Column 11 is written only when a category id equals the card's category id.
                    // Otherwise it stays empty.
                    for (Category mCategory : categoryList) {
                        if (mCategory.getCategoryId() == mCard.getCategoryId()) {
                            sheet.addCell(new Label(11, index + 1, mCategory.getCategoryName(), cellFormat));
                        }
                    }

                    // The null checks come first because comparing the boxed coordinates with 0
                    // unboxes them, which would throw on null. A coordinate of exactly 0 also
                    // leaves the cell empty. For latitude 12.5 and longitude 77.25 the cell holds
                    // the map URL ending in loc:12.5,77.25.
                    if (mCard.getLatitude() != null && mCard.getLongitude() != null && mCard.getLatitude() != 0 && mCard.getLongitude() != 0) {
                        sheet.addCell(new Label(12, index + 1, "http://maps.google.com/maps?q=loc:" + mCard.getLatitude() + "," + mCard.getLongitude(), cellFormat));
                    }
                }

                // 13 covers columns 0 through 12, the same columns the header row fills.
                autoSizeColumns(sheet, 13); // 13 columns
                DownloadNotifier.notifyExcelDownload(context, file);

            } catch (WriteException e) {
                e.printStackTrace();
                // Prefix 1 marks a failure while adding cells; the remaining rows are skipped, but
                // the write block below still runs.
                LogToastUtil.showToast(context, "1" + e.getMessage(), false,
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            // workbook.write() is called before workbook.close(). This block runs even when writing
            // cells failed, so whatever was written still gets these calls.
            try {
                // An IOException from write or close skips the lines after it and is reported by
                // the outer handler with prefix 3.
                workbook.write();
                workbook.close();
            } catch (WriteException e) {
                // Prefix 2 marks a jxl write failure during write or close.
                LogToastUtil.showToast(context, "2" + e.getMessage(), false,
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

        } catch (IOException e) {
            LogToastUtil.showToast(context, "3" + e.getMessage(), false,
                    Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    private static WorkbookSettings createWorkbookSettings(Context context) {
        WorkbookSettings workbookSettings = new WorkbookSettings();
        CommonUtils.getPreferences(context);
        // The workbook locale is fixed to English, India, whatever the device locale is.
        workbookSettings.setLocale(new Locale("en", "IN"));
        return workbookSettings;
    }

    /**
     * Reads each column's current view, turns autosize on and stores the view back; jxl applies
     * the sizing when the workbook is written, so this must run before write.
     */
    private static void autoSizeColumns(WritableSheet sheet, int columns) {
        for (int i = 0; i < columns; i++) {
            CellView view = sheet.getColumnView(i);
            view.setAutosize(true);
            sheet.setColumnView(i, view);
        }
    }


    private static WritableCellFormat createHeaderFormat() {
        // Arial 10 bold, not italic; the format is centered both ways and gets a thick border on
        // all four sides.
        WritableFont headerFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
        WritableCellFormat headerFormat = new WritableCellFormat(headerFont);

        try {
            headerFormat.setAlignment(Alignment.CENTRE);
            headerFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
            headerFormat.setBorder(Border.BOTTOM, BorderLineStyle.THICK);
            headerFormat.setBorder(Border.LEFT, BorderLineStyle.THICK);
            headerFormat.setBorder(Border.RIGHT, BorderLineStyle.THICK);
            headerFormat.setBorder(Border.TOP, BorderLineStyle.THICK);
        } catch (WriteException e) {
            // A WriteException while setting alignment or borders is only printed, and the format
            // is returned with whatever was set before it.
            e.printStackTrace();
        }

        return headerFormat;
    }

    /**
     * Uses the same two calls as the header format but a different font argument and no setBorder calls.
     */
    private static WritableCellFormat createCellFormat() {
        WritableFont cellFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false);
        WritableCellFormat cellFormat = new WritableCellFormat(cellFont);

        try {
            cellFormat.setAlignment(Alignment.CENTRE);
            cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        return cellFormat;
    }
}
