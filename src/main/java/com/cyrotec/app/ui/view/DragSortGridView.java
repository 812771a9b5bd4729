package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cyrotec.app.adapter.DragAdapter;

/**
 * GridView whose cells can be reordered: in drag mode a long press picks a cell up, it follows the
 * finger, and where it is let go the DragAdapter moves its item.
 */
public class DragSortGridView extends GridView {
    /**
     * A long press starts dragging.
     */
    public static final int DRAG_MODEL_LONG_PRESS = 1;

    public interface OnDragListener {
        /**
         * A cell was dropped at a new place.
         */
        void onDrag();
    }

    private OnDragListener dragListener;
    private int dragModel;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX;
    private float downY;

    public DragSortGridView(Context context) {
        super(context);
        init();
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    private DragAdapter dragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragAdapter ? (DragAdapter) adapter : null;
    }

    /**
     * The cells that may move: all, or all but the last when the adapter keeps a fixed last cell.
     */
    private int draggableCount(DragAdapter adapter) {
        return adapter.isDragging() ? adapter.getCount() : adapter.getCount() - 1;
    }

    private boolean startDrag(View view, int position) {
        DragAdapter adapter = dragAdapter();
        if (dragModel != DRAG_MODEL_LONG_PRESS || adapter == null || !adapter.isDragEnabled()
                || position >= draggableCount(adapter)) {
            return false;
        }
        dragPosition = position;
        dragView = view;
        view.setAlpha(0.6f);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (dragPosition == INVALID_POSITION) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationX(ev.getX() - downX);
                dragView.setTranslationY(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                drop(pointToPosition((int) ev.getX(), (int) ev.getY()));
                return true;
            case MotionEvent.ACTION_CANCEL:
                drop(INVALID_POSITION);
                return true;
            default:
                return true;
        }
    }

    private void drop(int target) {
        DragAdapter adapter = dragAdapter();
        dragView.setTranslationX(0);
        dragView.setTranslationY(0);
        dragView.setAlpha(1f);
        int from = dragPosition;
        dragPosition = INVALID_POSITION;
        dragView = null;
        if (adapter == null || target == INVALID_POSITION || target == from || target >= draggableCount(adapter)) {
            return;
        }
        adapter.moveItem(from, target);
        adapter.notifyDataSetChanged();
        if (dragListener != null) {
            dragListener.onDrag();
        }
    }
}
