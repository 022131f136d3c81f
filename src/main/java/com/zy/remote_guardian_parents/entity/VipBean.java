package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 购买页的一个 VIP 套餐
 */
public class VipBean implements Serializable {
    private String title;
    //价格（元）
    private String money;
    private String des;
    //商品 id，下单时作为 product_id
    private String productId;
    private boolean isSelect;

    public VipBean(String title, String money, String des, String productId, boolean select) {
        this.title = title;
        this.money = money;
        this.des = des;
        this.productId = productId;
        this.isSelect = select;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getDes() {
        return des;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
