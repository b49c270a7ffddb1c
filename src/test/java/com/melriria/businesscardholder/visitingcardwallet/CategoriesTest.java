/*
 * Checks the categories screen as the add-card form opens it: adding, renaming and deleting
 * categories, refusing empty names, and the form reloading its spinner when the screen is left.
 * openFromCardForm() sets the four fields in order: the form, the intent it started for a result,
 * the categories screen built from that intent, and that screen's list. Every later helper and
 * assertion reads those fields. The screen's state is compared with the DAO's active categories
 * through activeNames().
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.activity.CardAddUpdateActivity;
import com.melriria.businesscardholder.visitingcardwallet.activity.CategoryAddUpdateActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import cardmodel.Category;
import res.IdResources;
import viewholders.CategoryViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the categories screen, opened from the add-card form, lists, adds, renames and deletes categories. */
public class CategoriesTest extends AppTestBase {
    private CardAddUpdateActivity form;
    /**
     * Kept so leavingReloadsTheFormsCategories can hand the result back to the form with the same
     * intent.
     */
    private ShadowActivity.IntentForResult opened;
    private CategoryAddUpdateActivity screen;
    private RecyclerView list;

    private void openFromCardForm() {
        form = Robolectric.buildActivity(CardAddUpdateActivity.class, new Intent(app, CardAddUpdateActivity.class)).setup().get();
        form.findViewById(m1.IdResources.addCategory).performClick();
        opened = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CategoryAddUpdateActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The form asks for a result with request code 1, which is how its spinner gets reloaded
        // later.
        assertEquals(1, opened.requestCode);
        screen = Robolectric.buildActivity(CategoryAddUpdateActivity.class, opened.intent).setup().get();
        list = screen.findViewById(IdResources.listRecyclerView);
        // The stored count is read once, before the wait, so the wait compares the adapter with a
        // fixed number.
        int stored = activeNames().size();
        waitFor(() -> list.getAdapter().getItemCount() == stored && list.findViewHolderForAdapterPosition(0) != null);
    }

    private List<String> activeNames() {
        // Names of the categories the DAO reports as active, in the DAO's order.
        return call(() -> dao().getActiveCategories()).stream().map(Category::getCategoryName).collect(Collectors.toList());
    }

    private CategoryViewHolder row(int position) {
        return (CategoryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Types into the input dialog and taps its done button; returns the field. */
    private EditText enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(IdResources.inputField);
        field.setText(text);
        dialog.findViewById(IdResources.btnDone).performClick();
        return field;
    }

    /** What ItemTouchHelper does once a row is swiped left: hands the row to the attached callback. */
    private void swipeLeft(int position) throws Exception {
        // Scrolls first so the row has a bound view holder to hand to the callback.
        list.scrollToPosition(position);
        waitFor(() -> row(position) != null);
        // Assumes the list's first item decoration is its ItemTouchHelper; any other decoration
        // added first would make this cast fail.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The callback is held in a private field, so it is read by reflection and its onSwiped is
        // called directly.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(row(position), ItemTouchHelper.LEFT);
    }

    private void answerChoice(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void addsRenamesAndDeletesCategories() throws Exception {
        openFromCardForm();
        // The starting count anchors every later check: the added row sits at this position, and
        // deleting it brings the list back to this count.
        int count = list.getAdapter().getItemCount();

        screen.findViewById(IdResources.listFab).performClick();
        enter("Printers");
        waitFor(() -> list.getAdapter().getItemCount() == count + 1);
        assertTrue(activeNames().contains("Printers"));

        String first = row(0).binding.nameText.getText().toString();
        row(0).binding.editButton.performClick();
        // The rename dialog opens filled with the row's current name.
        assertEquals(first, ((EditText) ShadowDialog.getLatestDialog().findViewById(IdResources.inputField)).getText().toString());
        enter("Lawyers");
        // Polls, because the row's text changes only after the rename has been stored.
        waitFor(() -> "Lawyers".equals(row(0).binding.nameText.getText().toString()));
        assertTrue(activeNames().contains("Lawyers"));
        assertFalse(activeNames().contains(first));

        // The added row holds the id its insert gave it, so it can be deleted at once.
        swipeLeft(count);
        // Refusing the delete leaves the added row in place.
        answerChoice(IdResources.noButton);
        assertEquals(count + 1, list.getAdapter().getItemCount());
        swipeLeft(count);
        // Confirming removes it from the list and from the active categories.
        answerChoice(IdResources.yesButton);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        assertFalse(activeNames().contains("Printers"));
        assertEquals(count, activeNames().size());
    }

    @Test
    public void emptyNamesAreRefused() {
        openFromCardForm();
        // A snapshot taken before any attempt, so it can be compared with the state after the
        // refused attempts.
        List<String> names = activeNames();
        String error = app.getString(res.StringIds.fieldRequired);

        screen.findViewById(IdResources.listFab).performClick();
        // An empty name puts the required-field error on the input and leaves the dialog open.
        assertEquals(error, enter("").getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The add dialog is still showing, so the next getLatestDialog() call returns the rename
        // dialog this click opens.
        row(0).binding.editButton.performClick();
        assertEquals(error, enter("").getError().toString());
        assertEquals(names, activeNames());
        assertEquals(names.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void leavingReloadsTheFormsCategories() {
        openFromCardForm();
        Spinner spinner = form.findViewById(IdResources.spinner);
        int before = spinner.getAdapter().getCount();
        Category added = new Category();
        added.setCategoryName("Partners");
        added.setStatus(true);
        // Inserted straight through the DAO, so the spinner can only show it once the form reloads
        // its categories from the database.
        call(() -> dao().insertCategory(added));

        // Leaving the categories screen finishes it with RESULT_OK.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers that result to the form as the system would, through the intent the form
        // started.
        shadowOf(form).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> spinner.getAdapter().getCount() == before + 1);
    }
}
