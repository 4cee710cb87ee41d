/*
 * Holds the settings and display values of one electronic scale, each as a String with no parsing
 * or checks. The single constructor takes all thirty-three values in field order, after which
 * getters and setters read or replace one field each. Several values come as a code field plus a
 * matching …Name field, and nothing keeps such a pair in step. The class is Serializable and, with
 * no toString of its own, prints in the default class-name-and-hash form; ElectronicScaleListData
 * collects instances into a list.
 */
package com.veldalor.cjzx.mobileerp.model;

import java.io.Serializable;

public class ElectronicScaleData implements Serializable
{
    /**
     * ID and ScaleID are two separate String fields; since both are plain text, passing one where
     * the other is expected compiles without complaint.
     */
    private String ID; //电子秤ID
    private String ShopID; //门店ID
    private String ScaleID; //电子秤编号
    private String ScaleName; //电子秤名称
    /**
     * ScaleIP, ScalePort and ScaleBaudRate are stored as text with no format check, so whoever
     * opens a connection from them has to parse them first.
     */
    private String ScaleIP; //IP地址
    private String ScaleVersion; //电子秤版本
    private String ScaleType; //电子秤品牌编码
    private String ScalePort; //端口号
    private String ScaleBaudRate; //波特率
    private String ScaleHeadID; //厂商编码
    private String ScaleHeadMoile; //型号
    /**
     * Fields that have a matching …Name counterpart, such as ScaleState and ScaleStateName, are
     * set independently: each setter changes only its own field, so a code and its display name
     * can disagree.
     */
    private String ScaleState; //状态编码
    private String ScaleRemark; //备注
    private String ScaleSetBarcodeStyle; //条码类型
    private String ScaleSetPrintChroma; //打印浓度
    private String ScaleSetCode; //物品编号位数
    private String ScaleSetNetUnit; //重量单位编码
    private String ScaleSetPriceUnit; //货币单位编码
    private String ScaleSetValidDateFormat; //有效天数格式编码
    private String UpdateMan; //更新人员
    /**
     * UpdateDate is a String, so its format is whatever the supplier of the value used; nothing
     * here parses, fills or compares it.
     */
    private String UpdateDate; //更新时间
    private String ScaleSetWipeZero; //自动置零范围
    private String ScaleCashboxDrive; //端口类型编码
    private String ScaleSetFen; //是否区分分类
    private String ScaleSetLi; //是否区分里店
    /**
     * ESShopID is distinct from ShopID, and like ID its parameter carries the same name, so the
     * constructor and setESShopID need this. to reach the field.
     */
    private String ESShopID; //售货点ID
    private String ScaleBrand; //电子秤品牌
    private String ScaleHeadName; //厂商名称
    private String ShopName; //门店名称
    private String ScaleTypeName;//电子秤型号
    private String ScaleStateName; //电子秤在线状态名称
    private String ScaleSetBarcodeStyleName; //条码类型名称
    private String ScaleCashboxDriveName; //端口类型名称

    /**
     * This is the only constructor, so all thirty-three values must be given in this order.
     * Because every parameter is a String, swapping two neighbours such as scaleSetFen and
     * scaleSetLi compiles and stores each value in the other's field. Java adds no no-argument
     * constructor once one is declared, so an empty instance cannot be made.
     */
    public ElectronicScaleData(String ID, String shopID, String scaleID, String scaleName, String scaleIP, String scaleVersion, String scaleType, String scalePort, String scaleBaudRate, String scaleHeadID, String scaleHeadMoile, String scaleState, String scaleRemark, String scaleSetBarcodeStyle, String scaleSetPrintChroma, String scaleSetCode, String scaleSetNetUnit, String scaleSetPriceUnit, String scaleSetValidDateFormat, String updateMan, String updateDate, String scaleSetWipeZero, String scaleCashboxDrive, String scaleSetFen, String scaleSetLi, String ESShopID, String scaleBrand, String scaleHeadName, String shopName, String scaleTypeName, String scaleStateName, String scaleSetBarcodeStyleName,String scaleCashboxDriveName) {
        // this. is needed because the parameter ID shadows the field; dropping it would assign the
        // parameter to itself and leave the field null.
        this.ID = ID;
        ShopID = shopID;
        ScaleID = scaleID;
        ScaleName = scaleName;
        ScaleIP = scaleIP;
        ScaleVersion = scaleVersion;
        ScaleType = scaleType;
        ScalePort = scalePort;
        ScaleBaudRate = scaleBaudRate;
        ScaleHeadID = scaleHeadID;
        ScaleHeadMoile = scaleHeadMoile;
        ScaleState = scaleState;
        ScaleRemark = scaleRemark;
        ScaleSetBarcodeStyle = scaleSetBarcodeStyle;
        ScaleSetPrintChroma = scaleSetPrintChroma;
        ScaleSetCode = scaleSetCode;
        ScaleSetNetUnit = scaleSetNetUnit;
        ScaleSetPriceUnit = scaleSetPriceUnit;
        ScaleSetValidDateFormat = scaleSetValidDateFormat;
        UpdateMan = updateMan;
        UpdateDate = updateDate;
        ScaleSetWipeZero = scaleSetWipeZero;
        ScaleCashboxDrive = scaleCashboxDrive;
        ScaleSetFen = scaleSetFen;
        ScaleSetLi = scaleSetLi;
        // The same shadowing as with ID applies: without this., the field ESShopID would stay
        // null.
        this.ESShopID = ESShopID;
        ScaleBrand = scaleBrand;
        ScaleHeadName = scaleHeadName;
        ShopName = shopName;
        ScaleTypeName = scaleTypeName;
        ScaleStateName = scaleStateName;
        ScaleSetBarcodeStyleName = scaleSetBarcodeStyleName;
        ScaleCashboxDriveName = scaleCashboxDriveName;
    }

    public String getID() {
        return ID;
    }

    /**
     * this.ID writes the field, since the parameter has the same name.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getScaleID() {
        return ScaleID;
    }

    public void setScaleID(String scaleID) {
        ScaleID = scaleID;
    }

    public String getScaleName() {
        return ScaleName;
    }

    public void setScaleName(String scaleName) {
        ScaleName = scaleName;
    }

    public String getScaleIP() {
        return ScaleIP;
    }

    public void setScaleIP(String scaleIP) {
        ScaleIP = scaleIP;
    }

    public String getScaleVersion() {
        return ScaleVersion;
    }

    public void setScaleVersion(String scaleVersion) {
        ScaleVersion = scaleVersion;
    }

    public String getScaleType() {
        return ScaleType;
    }

    public void setScaleType(String scaleType) {
        ScaleType = scaleType;
    }

    public String getScalePort() {
        return ScalePort;
    }

    public void setScalePort(String scalePort) {
        ScalePort = scalePort;
    }

    public String getScaleBaudRate() {
        return ScaleBaudRate;
    }

    public void setScaleBaudRate(String scaleBaudRate) {
        ScaleBaudRate = scaleBaudRate;
    }

    public String getScaleHeadID() {
        return ScaleHeadID;
    }

    public void setScaleHeadID(String scaleHeadID) {
        ScaleHeadID = scaleHeadID;
    }

    public String getScaleHeadMoile() {
        return ScaleHeadMoile;
    }

    public void setScaleHeadMoile(String scaleHeadMoile) {
        ScaleHeadMoile = scaleHeadMoile;
    }

    public String getScaleState() {
        return ScaleState;
    }

    /**
     * Setting ScaleState leaves ScaleStateName as it was, so a state change that should also show
     * by name takes both setters.
     */
    public void setScaleState(String scaleState) {
        ScaleState = scaleState;
    }

    public String getScaleRemark() {
        return ScaleRemark;
    }

    public void setScaleRemark(String scaleRemark) {
        ScaleRemark = scaleRemark;
    }

    public String getScaleSetBarcodeStyle() {
        return ScaleSetBarcodeStyle;
    }

    /**
     * Changing the barcode style code here does not update ScaleSetBarcodeStyleName.
     */
    public void setScaleSetBarcodeStyle(String scaleSetBarcodeStyle) {
        ScaleSetBarcodeStyle = scaleSetBarcodeStyle;
    }

    public String getScaleSetPrintChroma() {
        return ScaleSetPrintChroma;
    }

    public void setScaleSetPrintChroma(String scaleSetPrintChroma) {
        ScaleSetPrintChroma = scaleSetPrintChroma;
    }

    public String getScaleSetCode() {
        return ScaleSetCode;
    }

    public void setScaleSetCode(String scaleSetCode) {
        ScaleSetCode = scaleSetCode;
    }

    public String getScaleSetNetUnit() {
        return ScaleSetNetUnit;
    }

    public void setScaleSetNetUnit(String scaleSetNetUnit) {
        ScaleSetNetUnit = scaleSetNetUnit;
    }

    public String getScaleSetPriceUnit() {
        return ScaleSetPriceUnit;
    }

    public void setScaleSetPriceUnit(String scaleSetPriceUnit) {
        ScaleSetPriceUnit = scaleSetPriceUnit;
    }

    public String getScaleSetValidDateFormat() {
        return ScaleSetValidDateFormat;
    }

    public void setScaleSetValidDateFormat(String scaleSetValidDateFormat) {
        ScaleSetValidDateFormat = scaleSetValidDateFormat;
    }

    public String getUpdateMan() {
        return UpdateMan;
    }

    public void setUpdateMan(String updateMan) {
        UpdateMan = updateMan;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    /**
     * The value is stored as given; no current time is filled in here, so keeping UpdateDate
     * current is up to the caller.
     */
    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getScaleSetWipeZero() {
        return ScaleSetWipeZero;
    }

    public void setScaleSetWipeZero(String scaleSetWipeZero) {
        ScaleSetWipeZero = scaleSetWipeZero;
    }

    public String getScaleCashboxDrive() {
        return ScaleCashboxDrive;
    }

    /**
     * Does not change ScaleCashboxDriveName, which is set separately.
     */
    public void setScaleCashboxDrive(String scaleCashboxDrive) {
        ScaleCashboxDrive = scaleCashboxDrive;
    }

    public String getScaleSetFen() {
        return ScaleSetFen;
    }

    public void setScaleSetFen(String scaleSetFen) {
        ScaleSetFen = scaleSetFen;
    }

    public String getScaleSetLi() {
        return ScaleSetLi;
    }

    public void setScaleSetLi(String scaleSetLi) {
        ScaleSetLi = scaleSetLi;
    }

    public String getESShopID() {
        return ESShopID;
    }

    /**
     * this. is required because the parameter shares the field's name; without it the call would
     * change nothing.
     */
    public void setESShopID(String ESShopID) {
        this.ESShopID = ESShopID;
    }

    public String getScaleBrand() {
        return ScaleBrand;
    }

    public void setScaleBrand(String scaleBrand) {
        ScaleBrand = scaleBrand;
    }

    public String getScaleHeadName() {
        return ScaleHeadName;
    }

    public void setScaleHeadName(String scaleHeadName) {
        ScaleHeadName = scaleHeadName;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getScaleTypeName() {
        return ScaleTypeName;
    }

    public void setScaleTypeName(String scaleTypeName) {
        ScaleTypeName = scaleTypeName;
    }

    public String getScaleStateName() {
        return ScaleStateName;
    }

    /**
     * Only the display text changes here; ScaleState keeps its code.
     */
    public void setScaleStateName(String scaleStateName) {
        ScaleStateName = scaleStateName;
    }

    public String getScaleSetBarcodeStyleName() {
        return ScaleSetBarcodeStyleName;
    }

    public void setScaleSetBarcodeStyleName(String scaleSetBarcodeStyleName) {
        ScaleSetBarcodeStyleName = scaleSetBarcodeStyleName;
    }

    public String getScaleCashboxDriveName() {
        return ScaleCashboxDriveName;
    }

    /**
     * As with every other setter, any text or null is accepted without a check, and the matching
     * getter returns the stored reference.
     */
    public void setScaleCashboxDriveName(String scaleCashboxDriveName) {
        ScaleCashboxDriveName = scaleCashboxDriveName;
    }

}
