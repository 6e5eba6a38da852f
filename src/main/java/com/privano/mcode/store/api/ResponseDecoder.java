/*
 * Turns a server data field from Base64 back into its JSON text, reading the decoded bytes as
 * UTF-8.
 */
package com.privano.mcode.store.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server sends its data field as Base64 of UTF-8 JSON; decode gives back the JSON text.
 */
public class ResponseDecoder {

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
