/*
 * Packs alternating key and value strings into a map, serialises it to JSON with Gson and encrypts
 * that with StringCipher, giving the opaque params string that PurchaseApi URL-encodes into each
 * request.
 */
package com.pelteto.appclone.purchase.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import util.StringCipher;

public class ParamsBuilder {
    private static Logger LOGGER = Logger.getLogger(ParamsBuilder.class.getName());
    
    /**
     * Never returns null: an empty map, or any failure while serialising or encrypting, is logged
     * and ends in IllegalArgumentException.
     */
    private static String encrypt(Map<String, Object> params) {
        try {
            if (!params.isEmpty()) {
                String json = new Gson().toJson(params);
                //noinspection ResultOfMethodCallIgnored
                json.getBytes("UTF-8");
                return new StringCipher("<PARAMS_CIPHER_KEY>").encrypt(json);
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        throw new IllegalArgumentException();
    }
    
    // Arguments are alternating keys and values.
    public static String encodeParams(String... paramPairs) {
        Map<String, Object> params = new HashMap<>();
        // Reads in steps of two; an odd count such as five arguments reads index 5 on the last
        // step and throws, and a repeated key keeps its later value.
        for (int i = 0; i < paramPairs.length; i += 2) {
            params.put(paramPairs[i], paramPairs[i + 1]);
        }
        return encrypt(params);
    }
}
