/*
 * Maps each row of the xUtils SearchText table to an object with an integer key and a name.
 */
package com.velsania.wangpan.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SearchText")
public class SearchText {
    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "name")
    public String Name;

    @Override
    public String toString() {
        // The text always shows id=0, whatever the id field holds.
        return "SearchText{" +
                "Name='" + Name + '\'' +
                ", id=0" +
                '}';
    }
}
