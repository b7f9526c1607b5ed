/*
 * Plain holder for one product's price, numeric id and display name.
 */
package com.garrevik.juhuiwan.base.datamodels;

/**
 * 支付页面
 */
public class PayDataModel {

    public float price;
    public int productId;
    public String productName;
}
