/*
 * Splits Alipay's raw result at ';' and keeps only the resultStatus value. A null input, or one
 * without a resultStatus part, leaves the field null.
 */
package com.welrirel.guildsdk.pay;

/**
 * Alipay's pay result, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix "resultStatus={" is 14 characters long, so the
        // substring runs from 14 up to the last '}' and gives "9000".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }
}
