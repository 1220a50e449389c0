/* Stand-in for the platform SDK: the string parameters of its invoke calls. */
package com.lanvelor.fnsdk.core;

import java.util.TreeMap;

public class SsjjFNParams extends TreeMap<String, String> {
}
