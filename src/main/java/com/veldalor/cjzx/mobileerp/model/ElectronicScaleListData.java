/*
 * Wraps a list of ElectronicScaleData in ESList, which stays null until setESList runs; the
 * accessors share the list without copying it.
 */
package com.veldalor.cjzx.mobileerp.model;

import java.util.List;

/***
 * 电子秤列表
 */
public class ElectronicScaleListData
{
    private List<ElectronicScaleData> ESList;

    public List<ElectronicScaleData> getESList() {
        return ESList;
    }

    public void setESList(List<ElectronicScaleData> ESList) {
        this.ESList = ESList;
    }
}
