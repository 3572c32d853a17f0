package com.velsania.wangpan.common.interfaces;

/**
 * Row tap of the list adapters: the row's position and its data.
 */
public interface OnItemClickListener<T> {

    void onClick(int position, T data);
}
