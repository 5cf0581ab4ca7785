/*
 * Stand-in for the SwiftPass (威富通) SDK's com.swiftfintech.pay.bean.RequestMsg: the payment
 * request handed to PayPlugin.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String appId;
    private String miniProgramId;
    private int miniProgramType;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
