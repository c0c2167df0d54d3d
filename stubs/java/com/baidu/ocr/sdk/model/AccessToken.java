// Stand-in for the Baidu OCR Android SDK (not served): the access token type. The stand-in never
// obtains one.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
