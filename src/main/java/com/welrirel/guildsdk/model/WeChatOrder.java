/*
 * A plain bean with no logic: values go in only through the setters, and every field stays null
 * until its setter is called. Only prepayId, resultCode, prepayUrl, returnCode, returnMsg and
 * errCodeDes have getters. sign, mchId, tradeType, errCode and outTradeNo can be set but are not
 * read back by any method of this class.
 */
package com.welrirel.guildsdk.model;

/**
 * The WeChat H5 (ulopay) order the pay server created.
 */
public class WeChatOrder {
    private String sign;
    private String prepayId;
    private String resultCode;
    private String mchId;
    private String prepayUrl;
    private String returnCode;
    private String tradeType;
    private String returnMsg;
    private String errCode;
    private String errCodeDes;
    private String outTradeNo;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    /**
     * Returns null until setPrepayId runs. No setter checks its argument, so null can also be set
     * explicitly.
     */
    public String getPrepayId() {
        return prepayId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setPrepayUrl(String prepayUrl) {
        this.prepayUrl = prepayUrl;
    }

    /**
     * Returned exactly as stored; no URL checking is done here.
     */
    public String getPrepayUrl() {
        return prepayUrl;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrCodeDes(String errCodeDes) {
        this.errCodeDes = errCodeDes;
    }

    public String getErrCodeDes() {
        return errCodeDes;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
