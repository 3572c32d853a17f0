/*
 * Bridges ItemTouchHelper gestures to an ItemTouchHelperAdapter. Long-press dragging is enabled in
 * four directions and swiping is off, and each move, selection and release is forwarded to the
 * adapter.
 */
package com.velsania.wangpan.utile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 通过ItemTouchHelper.Callback，你可以控制RecyclerView的item滑动后或者拖动后的状态
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;
    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        //是否可以长按拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //是否可以被滑动
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag in all four directions lets items be dragged sideways as well as vertically. Swipe
        // flags of 0 match isItemViewSwipeEnabled returning false.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN|
                ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;//上下左右
        int swipeFlags = 0;//不支持滑动
        return makeMovementFlags(dragFlags, swipeFlags);//重要的方法
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(src, target);
        // Returning true reports the move as performed, so ItemTouchHelper continues the drag from
        // the target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /*RecyclerView在拖动或者滑动item的时候进行相应的状态切换，来控制相应的操作*/
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //item被拖动后状态的改变，也就是被选中状态的改变
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //通知视图,该item被选中了
            mAdapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // onItemClear is skipped while RecyclerView is computing a layout, a time when
        // RecyclerView does not allow adapter change notifications.
        super.clearView(recyclerView, viewHolder);
        //清除拖动或者滑动后的item状态
        if (!recyclerView.isComputingLayout()) {
            //通知视图item,该item被清除了
            mAdapter.onItemClear(viewHolder);
        }
    }

}
