/* Stand-in for the platform SDK: the string parameters of FNSDK.invoke. */
package com.lanvelor.fnsdk.lib.sdk;

import java.util.TreeMap;

public class FNParam extends TreeMap<String, String> {
}
