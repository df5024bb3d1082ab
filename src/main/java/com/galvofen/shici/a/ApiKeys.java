/*
 * Holds an API key and secret as compile-time string constants.
 */
package com.galvofen.shici.a;

public class ApiKeys {
  public static final String API_KEY = "";
  public static final String API_SECRET = "";
}
