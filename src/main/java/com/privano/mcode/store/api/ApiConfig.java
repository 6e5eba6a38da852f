/*
 * Holds the server root as one mutable static, which startup code can repoint, for example at a
 * stub server's port.
 */
package com.privano.mcode.store.api;

/**
 * Where the app finds its server. The default is the stub server on this machine (stubs/server).
 */
public class ApiConfig {
    public static String BASE_URL = "http://localhost:8080/";
}
