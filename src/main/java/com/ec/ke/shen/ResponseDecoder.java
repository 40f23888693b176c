/*
 * Turns Base64 response text back into a UTF-8 string and maps text that will not decode to null.
 */
package com.ec.ke.shen;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Undoes the server's Base64 encoding of its responses (used when the response flag is "true").
 */
class ResponseDecoder {

    /** Returns null for null or for text that is not Base64. */
    static String decode(String result) {
        if (result == null) return null;
        try {
            return new String(Base64.decode(result, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Android's decoder reports bad Base64 with IllegalArgumentException, and null here
            // matches what NetTool hands on when a request fails.
            return null;
        }
    }
}
