/*
 * Offers one static logMessage hook; as written, calls to it have no effect.
 */
package com.galvofen.shici.b;

public class LogHelper {
  public static final void logMessage(String logMsg) {
  }
}
