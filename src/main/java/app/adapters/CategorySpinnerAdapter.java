/*
 * Serves a Category list, held as passed in, to a spinner. getCount and getItem read the list
 * directly, getItemId reports each category's own ID, and getView reuses a recycled row when one
 * is given.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cardmodel.Category;
import m1.LayoutResources;

/**
 * Category names for the add-card spinner. The spinner position is the index into the list.
 */
public class CategorySpinnerAdapter extends BaseAdapter {
    Context context;
    private final ArrayList<Category> items;

    public CategorySpinnerAdapter(Context context, ArrayList<Category> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The category's ID, not the position, so the id an AdapterView reports for a selection is
        // the category's.
        return this.items.get(position).getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root is the TextView itself.
        TextView textView = (TextView) (convertView != null ? convertView : LayoutInflater.from(this.context).inflate(LayoutResources.spinnerItem, parent, false));
        // Set on every call, since a recycled view still shows the text of the row it last held.
        textView.setText(this.items.get(position).getCategoryName());
        return textView;
    }
}
