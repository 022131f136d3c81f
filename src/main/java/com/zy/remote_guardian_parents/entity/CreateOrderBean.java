package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 下单结果
 */
public class CreateOrderBean implements Serializable {
    //支付渠道，2 = 支付宝
    private int channel;
    //交给 PayTask.payV2 的订单串
    private String alipay;

    public int getChannel() {
        return channel;
    }

    public String getAlipay() {
        return alipay;
    }
}
