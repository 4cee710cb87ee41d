/*
 * Holds one goods record as set up for an electronic scale, with every value kept as a String and
 * no conversion or checking. The constructor fills all fields at once; getters and setters then
 * read or replace single fields, and toString renders a subset of them as brace-wrapped, quoted
 * key/value text. Instances are Serializable, so every field travels with the object, and
 * BalanceGoodsListData groups them into a list.
 */
package com.veldalor.cjzx.mobileerp.model;

import java.io.Serializable;

public class BalanceGoodsData implements Serializable
{
    private String ID; //商品电子价签ID
    private String ScaleID; //电子秤ID
    private String GoodsID; //商品ID
    private String BalanceGoodsID; //商品电子秤商品ID
    private String GoodsName; //商品名称
    private String GoodsShortname; //商品简称
    /**
     * Cost, Tare, PackError, PackWeight and PowerDate hold numbers as text, so callers must parse
     * them before any arithmetic; an empty or non-numeric string is stored and returned unchanged.
     */
    private String Cost; //进货价
    private String Unit; //单位
    private String PowerDate; //有效天数
    /**
     * WeighType and WeighTypeName are separate fields, as are WeightUnit and WeightUnitName;
     * setting a code leaves its name untouched, so the two can disagree unless both are set.
     */
    private String WeighType; //称重类型编码
    private String WeighTypeName; //称重类型名称
    private String WeightUnit; //重量单位编码
    private String WeightUnitName; //重量单位名称
    private String Tare; //皮重(千克)
    private String PluNo; //PLU编号
    private String PackError; //包装误差(千克)
    private String PackWeight; //实际包装重量 (千克)
    private String PackType; //包装类型
    private String NoteType; //打印格式
    private String TypeSelect; //打印跟随方式

    /**
     * This is the only constructor, so every instance needs all twenty values in this exact order.
     * Because neighbouring parameters are all Strings, swapping two of them, such as goodsName and
     * goodsShortname, still compiles and stores each value in the other field.
     */
    public BalanceGoodsData(String ID, String scaleID, String goodsID, String balanceGoodsID, String goodsName, String goodsShortname, String cost, String unit, String powerDate, String weighType, String weighTypeName, String weightUnit, String weightUnitName, String tare, String pluNo, String packError, String packWeight, String packType, String noteType, String typeSelect) {
        // The parameter ID shadows the field, so this. is required; without it the parameter would
        // be assigned to itself and the field would stay null. The other parameters differ from
        // their fields by the leading capital, so they need no qualifier.
        this.ID = ID;
        ScaleID = scaleID;
        GoodsID = goodsID;
        BalanceGoodsID = balanceGoodsID;
        GoodsName = goodsName;
        GoodsShortname = goodsShortname;
        Cost = cost;
        Unit = unit;
        PowerDate = powerDate;
        WeighType = weighType;
        WeighTypeName = weighTypeName;
        WeightUnit = weightUnit;
        WeightUnitName = weightUnitName;
        Tare = tare;
        PluNo = pluNo;
        PackError = packError;
        PackWeight = packWeight;
        PackType = packType;
        NoteType = noteType;
        TypeSelect = typeSelect;
    }

    public String getID() {
        return ID;
    }

    /**
     * As in the constructor, this.ID is what makes the write reach the field rather than the
     * parameter.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getScaleID() {
        return ScaleID;
    }

    /**
     * Setters store the given reference as is, null included, with no check.
     */
    public void setScaleID(String scaleID) {
        ScaleID = scaleID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getBalanceGoodsID() {
        return BalanceGoodsID;
    }

    public void setBalanceGoodsID(String balanceGoodsID) {
        BalanceGoodsID = balanceGoodsID;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsShortname() {
        return GoodsShortname;
    }

    public void setGoodsShortname(String goodsShortname) {
        GoodsShortname = goodsShortname;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getPowerDate() {
        return PowerDate;
    }

    public void setPowerDate(String powerDate) {
        PowerDate = powerDate;
    }

    public String getWeighType() {
        return WeighType;
    }

    public void setWeighType(String weighType) {
        WeighType = weighType;
    }

    public String getWeighTypeName() {
        return WeighTypeName;
    }

    public void setWeighTypeName(String weighTypeName) {
        WeighTypeName = weighTypeName;
    }

    public String getWeightUnit() {
        return WeightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        WeightUnit = weightUnit;
    }

    public String getWeightUnitName() {
        return WeightUnitName;
    }

    public void setWeightUnitName(String weightUnitName) {
        WeightUnitName = weightUnitName;
    }

    public String getTare() {
        return Tare;
    }

    public void setTare(String tare) {
        Tare = tare;
    }

    public String getPluNo() {
        return PluNo;
    }

    public void setPluNo(String pluNo) {
        PluNo = pluNo;
    }

    public String getPackError() {
        return PackError;
    }

    public void setPackError(String packError) {
        PackError = packError;
    }

    public String getPackWeight() {
        return PackWeight;
    }

    public void setPackWeight(String packWeight) {
        PackWeight = packWeight;
    }

    public String getPackType() {
        return PackType;
    }

    public void setPackType(String packType) {
        PackType = packType;
    }

    public String getNoteType() {
        return NoteType;
    }

    public void setNoteType(String noteType) {
        NoteType = noteType;
    }

    public String getTypeSelect() {
        return TypeSelect;
    }

    public void setTypeSelect(String typeSelect) {
        TypeSelect = typeSelect;
    }

    /**
     * Builds text of the form { ID:"…", GoodsID:"…", … } from eight of the twenty fields, leaving
     * out ScaleID, GoodsShortname, Cost, Tare and the weight-unit, packing and printing fields. A
     * null field prints as the word null inside the quotes; for example, ID null and PluNo "12"
     * give { ID:"null", … , PluNo:"12"}.
     */
    @Override
    public String toString() {
        return "{" +
                " ID:\"" + ID + "\"" +
                ", GoodsID:\"" + GoodsID + "\"" +
                ", BalanceGoodsID:\"" + BalanceGoodsID + "\"" +
                ", GoodsName:\"" + GoodsName + "\"" +
                ", Unit:\"" + Unit + "\"" +
                ", PowerDate:\"" + PowerDate + "\"" +
                ", WeighType:\"" + WeighType + "\"" +
                ", PluNo:\"" + PluNo + "\"" +
                '}';
    }
}
