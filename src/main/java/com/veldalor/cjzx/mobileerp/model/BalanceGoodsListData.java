/*
 * Wraps a list of BalanceGoodsData; the field stays null until setBalanceGoods runs, and both
 * accessors hand over the same list reference.
 */
package com.veldalor.cjzx.mobileerp.model;

import java.util.List;

/***
 * 商品电子秤商品列表
 */
public class BalanceGoodsListData
{
    private List<BalanceGoodsData> BalanceGoods; //商品电子秤商品集合

    public List<BalanceGoodsData> getBalanceGoods() {
        return BalanceGoods;
    }

    public void setBalanceGoods(List<BalanceGoodsData> balanceGoods) {
        BalanceGoods = balanceGoods;
    }
}
