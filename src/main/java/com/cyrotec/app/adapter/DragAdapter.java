package com.cyrotec.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a DragSortGridView: the grid asks it whether cells may be dragged and tells it where
 * a dragged cell was dropped.
 */
public abstract class DragAdapter extends BaseAdapter {

    /**
     * The cell at fromPosition was dropped at toPosition; the adapter reorders its data.
     */
    public abstract void moveItem(int fromPosition, int toPosition);

    /**
     * True when every cell holds an item and may be dragged; false when the last cell is a fixed
     * one (such as an "add" cell) that stays in place.
     */
    public abstract boolean isDragging();

    /**
     * False switches dragging off for the whole grid.
     */
    public abstract boolean isDragEnabled();

    /**
     * The cell's view built afresh, never from a recycled view; by default getView.
     */
    public View getFreshView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
