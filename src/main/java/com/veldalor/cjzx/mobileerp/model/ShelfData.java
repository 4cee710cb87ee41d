/*
 * Serializable shelf record holding an id and a name, exposed through getters only.
 */
package com.veldalor.cjzx.mobileerp.model;

import java.io.Serializable;

/***
 * 货架
 */
public class ShelfData implements Serializable
{
    private String ShelfID; //货架ID
    private String ShelfName; //货架名称

    public String getShelfID() {
        return ShelfID;
    }

    public String getShelfName() {
        return ShelfName;
    }
}
