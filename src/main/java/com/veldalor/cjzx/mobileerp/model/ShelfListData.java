/*
 * Wraps a list of ShelfData in ShelfList, which stays null until setShelfList runs; the accessors
 * share the list without copying it.
 */
package com.veldalor.cjzx.mobileerp.model;

import java.util.List;

/***
 * 货架列表
 */
public class ShelfListData
{
    private List<ShelfData> ShelfList;

    public List<ShelfData> getShelfList() {
        return ShelfList;
    }

    public void setShelfList(List<ShelfData> shelfList) {
        ShelfList = shelfList;
    }
}
