/*
 * Spinner entry that adds a type id to ItemBean and passes resource id 0 and no activity class up
 * to it.
 */
package com.velsania.wangpan.model.entity;

public class SpinnerItem extends ItemBean {

    public int typeId;

    public SpinnerItem(int typeId, String titleName) {
        super(0, titleName, null);
        this.typeId = typeId;
    }
}
