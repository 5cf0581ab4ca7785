/*
 * Copies three string entries out of an Alipay payment result map and exposes the status and
 * result text; toString renders all three on one line.
 */
package com.dormenix.agentapp.finance.model;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回结果。resultStatus "9000" 为支付成功
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map is accepted: the object is still built and every field stays null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
