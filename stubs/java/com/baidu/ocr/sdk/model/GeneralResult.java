// Stand-in for the Baidu OCR Android SDK (not served): a general text recognition's answer, the
// cloud's JSON. The stand-in never gets one.
package com.baidu.ocr.sdk.model;

public class GeneralResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
