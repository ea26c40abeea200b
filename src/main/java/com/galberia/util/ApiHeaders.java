/*
 * Names two HTTP request headers, a digest header and Authorization.
 */
package com.galberia.util;

public class ApiHeaders {
    public static String DIGEST_HEADER = "x-pch-digest";
    public static String AUTHORIZATION_HEADER = "Authorization";
}
