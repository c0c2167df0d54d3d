/*
 * A bus message wrapping a single integer payment result code.
 */
package com.rallerel.frame.entity;

/**
 * 微信支付结果
 */
public class WxpayResultBusEntity {
    /**
     * 支付结果，0-成功；-1-错误；-2-取消
     */
    public int code;

    public WxpayResultBusEntity(int code) {
        this.code = code;
    }
}
