/*
 * Small string helpers: blank checks, a lowercase hex MD5 digest, masking, and fixed-point
 * formatting of integers stored in tenths or hundredths.
 */
package com.dormenix.agentapp.utils;

import java.security.MessageDigest;
import java.text.DecimalFormat;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || text.trim().length() == 0;
    }
    public static String md5(String str){
        byte[] secretBytes = null;
        try{
            // getBytes uses the platform default charset; each digest byte becomes two hex digits,
            // giving 32 characters, and any failure returns an empty string.
            secretBytes = MessageDigest.getInstance("md5").digest(str.getBytes());
            StringBuilder builder = new StringBuilder();

            for(byte b:secretBytes){
                builder.append(String.format("%02X",b));
            }
            return builder.toString().toLowerCase();
        }catch(Exception e){
            return "";
        }
    }
    public static String numberStr10(int n){
        double f = n/10.0f;
        // n counts tenths, so 123 formats as 12.3.
        return new DecimalFormat("0.0").format(f);
    }
    public static String numberStr100(int n){
        double f = n/100.0f;
        return new DecimalFormat("0.00").format(f);
    }
    public static String numberStr100a(int n){
        double f = (double)n/100.0f;
        // Rounds the hundredths value to a whole number, so 199 becomes 1.99 and shows as 2.
        return new DecimalFormat("0").format(f);
    }
    public static String numberStr1000a(int n){
        // Treats n as hundredths, e.g. 123456 becomes 1234.56, shown as 1,234.56.
        double f = 0.01*n;
        return new DecimalFormat("#,##0.00").format(f);
    }
    public static String doubleToStr(double f){
        return new DecimalFormat("#0.00").format(f);
    }
    public static String doubleToStr100(double f){
        return new DecimalFormat("#0.00").format(f*0.01);
    }
    public static String formatNo(String str){
        int len = str.length();
        // Masks the middle: "123456" (mid 3) keeps 12 and 56 to give 12**56, and an 11-character
        // "13812345678" (mid 5) gives 138****5678.
        if(11>len){
            int mid = len/2;
            String strHead = str.substring(0,mid-1);
            String strTail = str.substring(mid+1,len);
            str = strHead+"**"+strTail;
        }else{
            int mid = len/2;
            String strHead = str.substring(0,mid-2);
            String strTail = str.substring(mid+2,len);
            str = strHead+"****"+strTail;
        }


        return str;
    }

    public static String formatStr(String str){
        int len = str.length();
        // Drops trailing zeros of a two-decimal string, so 12.50 gives 12.5 and 12.00 gives 12 by
        // cutting three characters.
        if ('0'==str.charAt(len-1)){
            if ('0'==str.charAt(len-2)){
                return str.substring(0,len-3);
            }else
                return str.substring(0,len-1);
        }
        return str;

    }
}
