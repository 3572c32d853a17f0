/*
 * Generic RecyclerView adapter base that keeps the item list and one click listener, and leaves
 * row creation to subclasses through myOnCreateViewHolder. Subclasses inflate through inflateView,
 * which is the only place mContext is set, so the context used while binding exists only after a
 * holder has been created. Every mutator calls notifyDataSetChanged, so each change rebinds the
 * whole list.
 */
package com.velsania.wangpan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsania.wangpan.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<D, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {

    protected Context mContext;
    protected List<D> datas = new ArrayList<>();
    protected OnItemClickListener<D> listener;
    protected V mViewHolder;

    public BaseRecyclerViewAdapter() {

    }

    public BaseRecyclerViewAdapter(List<D> datas) {
        // Keeps the caller's list object itself, so later setDatas, clearDatas and remove calls
        // change that same list.
        this.datas = datas;
    }

    public void addOnItemClickListener(OnItemClickListener<D> listener) {
        this.listener = listener;
    }

    public abstract V myOnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the most recently created holder is kept.
        mViewHolder = myOnCreateViewHolder(parent, viewType);
        return mViewHolder;
    }

    protected View inflateView(ViewGroup parent, int layout) {
        mContext = parent.getContext();
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    // Appends to the current list rather than replacing it.
    public void setDatas(List<D> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setData(D datas) {
        if (this.datas != null) {
            this.datas.add(datas);
        }

        notifyDataSetChanged();
    }

    public void clearDatas() {
        if (this.datas != null) {
            this.datas.clear();
        }
        notifyDataSetChanged();
    }

    public D getItem(int pos) {
        // An index at or past the end returns null; for example, with 3 items getItem(3) gives
        // null instead of throwing.
        if (pos >= datas.size()) {
            return null;
        }
        return datas.get(pos);
    }

    public List<D> getDatas() {
        return datas;
    }

    public void remove(D data) {
        if (data != null) {
            if (datas != null && datas.size() > 0) {
                // Removes only the first element equal to data.
                datas.remove(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
