/*
 * Holds string constants, grouped by the section comments, used as names for settings and data
 * fields; no code in this class reads or writes them.
 */
package com.veldalor.cjzx.mobileerp.Sqlite;

/**
 * Define some constants
 */
public class ConstantData {
    static final public String PREFS_NAME = "ApiURL";


    static final public String SERVICE_URL = "serviceURL";
    static final public String DEVICEINFO_DEVICE_IP = "DeviceIp";
    static final public String DEVICEINFO_DEVICE_PORT = "DevicePort";

    /**
     * Holds the same text as DEVICEINFO_DMSID below, so code using either constant reads and
     * writes one and the same key.
     */
    static final public String DEVICEINFO_DMSIP = "DMSId";
    static final public String DEVICEINFO_DMSID = "DMSId";
    static final public String DEVICEINFO_DEVICE_CODE = "deviceCode";

    static final public String DEVICEINFO = "deviceInfo";


    /*部门信息*/
    static final public String USER_DEP_GUID = "ID";
    /**
     * Same text as GOODS_DEP_NAME and EMP_DEP_NAME, so one DepartmentName key serves all three
     * groups, and a single map cannot hold separate department names for them.
     */
    static final public String USER_DEP_ID = "DepartmentID";
    static final public String USER_DEP_NAME = "DepartmentName";


    /*商品信息字段*/
    static final public String GOODS_ID = "GoodsID";
    static final public String GOODS_NAME = "GoodsName";
    static final public String GOODS_UNIT_TYPE = "UnitType";
    static final public String GOODS_BUY_AMOUNT = "BuyAmount";
    static final public String GOODS_NEED_ORDER_AMOUNT = "NeedOrderAmount";
    static final public String GOODS_FILL_STOCK = "FillStock";
    static final public String GOODS_DEPOT_NAME = "DepotName";
    static final public String GOODS_STOCK_AMOUNT = "StockAmount";
    /**
     * The only constant here not declared final, so code elsewhere can reassign it at run time,
     * and every later read sees the new value.
     */
    static public String GOODS_ON_ORDER_PLACE = "OnOrderPlace";
    static final public String GOODS_TYPE = "GoodsType";
    static final public String GOODS_COST_PRICE = "CostPrice";
    static final public String GOODS_PAY_DATE = "PayDate";
    static final public String GOODS_PRODUCTION_ADDR = "ProductionAddress";
    static final public String GOODS_DEP_NAME = "DepartmentName";
    static final public String GOODS_SDANDARD_PRICE = "StandardPrice";

    /*供货商信息字段*/
    static final public String PROVIDER_INFO_NULL = "暂无";
    /**
     * PROVIDER_MOBILE and PROVIDER_EMAIL below share their text with EMP_MOBILE and EMP_EMAIL, so
     * a map that mixes provider and staff fields keeps only one value under each of those keys.
     * PROVIDER_INFO_NULL and EMP_INFO_NULL also hold identical text.
     */
    static final public String PROVIDER_ID = "ProviderID";
    static final public String PROVIDER_NAME = "ProviderName";
    static final public String PROVIDER_TEL = "Tel";
    static final public String PROVIDER_LINKMAN = "Linkman";
    static final public String PROVIDER_MOBILE = "Mobile";
    static final public String PROVIDER_REMARK = "Remark";
    static final public String PROVIDER_FAX = "Fax";
    static final public String PROVIDER_EMAIL = "Email";
    static final public String PROVIDER_ADDR = "Address";

    /*商品种类字段*/
    static final public String TYPE_ID = "TypeID";
    /**
     * The parent and child type keys are distinct from TYPE_ID and TYPE_NAME, so one map can hold
     * all six type values without one overwriting another.
     */
    static final public String TYPE_NAME = "TypeName";
    static final public String TYPE_PARENT_TYPE_NAME = "ParentTypeName";
    static final public String TYPE_PARENT_TYPE_ID = "ParentTypeID";
    static final public String TYPE_CHILD_TYPE_ID = "ChildTypeID";
    static final public String TYPE_CHILD_TYPE_NAME = "ChildTypeName";
    
    static final public String CODE_SCAN_RESULT = "result";


    /*员工信息字段*/
    static final public String EMP_INFO_NULL = "暂无";
    static final public String EMP_ID = "UserID";
    /**
     * The keys ending in 1 are distinct strings from UserID and Name, so a map can carry both ID
     * and name pairs without either pair overwriting the other.
     */
    static final public String EMP_ID1 = "UserID1";
    static final public String EMP_NAME = "Name";
    static final public String EMP_NAME1 = "Name1";
    static final public String EMP_SALES_ID = "SalesID";
    static final public String EMP_DEP_NAME = "DepartmentName";
    static final public String EMP_SEX = "Sex";
    static final public String EMP_MOBILE = "Mobile";
    static final public String EMP_GRADUATION = "Graduation";
    static final public String EMP_TAKE_OFFICE_DATE = "TakeOfficeDate";
    static final public String EMP_EMAIL = "Email";
    static final public String EMP_TOTAL_MONEY = "TotalMoney";
    static final public String EMP_LATE_TIMES = "LateTimes";
    static final public String EMP_LEAVE_TIMES = "LeaveTimes";

    static final public String EMP_BIRTHDAY = "Birthday";

    //销售量
    static final public String SELLA_MOUNT = "SellAmount";
    //滞销天数
    static final public String UNSALABLE_DAY = "UnsalableDay";


    /*视频*/
    static final public String VIDEO_SHOP_GUID = "shop_guid";
    /**
     * The video keys are lower case with underscores, unlike the capitalised keys above, and must
     * be matched exactly as written.
     */
    static final public String VIDEO_SHOP_ID = "shop_id";
    static final public String VIDEO_SHOP_PSW = "shop_pwd";
    static final public String VIDEO_SHOP_PHONE = "phone_number";
    static final public String VIDEO_SERVER = "video_server";

    static final public String VIDEO_DEVICE_CODE = "device_code";
    static final public String VIDEO_DEVICE_STATE = "device_state";
    static final public String VIDEO_CHANNEL_ID = "channel_id";
}
