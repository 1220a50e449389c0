/* Stand-in for the platform SDK: a signed-in user. */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String name;
    public String uid;
    public String ext;
}
