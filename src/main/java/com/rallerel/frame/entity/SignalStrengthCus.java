package com.rallerel.frame.entity;

/**
 * SignalStrength中的相关字段
 */

public class SignalStrengthCus {
    /**
     * GSM specific
     * Valid values are (0-31, 99) as defined in TS 27.007 8.5
     */
    public int mGsmSignalStrength; // Valid values are (0-31, 99)
    /**
     * 99 lies outside the 0-31 range, so handle it separately before scaling or comparing
     * strengths.
     */
    public int mGsmBitErrorRate;   // bit error rate (0-7, 99) TS 27.007 8.5

    /**
     * CDMA specific
     */
    public int mCdmaDbm;         // This value is the RSSI value
    public int mCdmaEcio;        // This value is the Ec/Io


    /**
     * EVDO specific
     */
    public int mEvdoDbm;         // This value is the EVDO RSSI value
    public int mEvdoEcio;        // This value is the EVDO Ec/Io
    /**
     * Only 0-8 are valid, and a higher value means a better signal-to-noise ratio.
     */
    public int mEvdoSnr;         // Valid values are 0-8.  8 is the highest signal to noise ratio


    /**
     * LTE specific
     */

    public int mLteSignalStrength;
    /**
     * No ranges are given for these LTE fields. Like every field here, they stay 0 until filled.
     */
    public int mLteRsrp;
    public int mLteRsrq;
    public int mLteRssnr;
    public int mLteCqi;


    /**
     * TD-SCDMA specific
     */

    public int mTdScdmaRscp;

    /**
     * Boolean indicating whether this is a GSM or CDMA signal.
     */
    public boolean isGsm;

}
