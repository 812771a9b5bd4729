/*
 * Plain pair of a name string and an int ver, with no logic.
 */
package com.cyrotec.app.mass.weex.entity;

public class WeexPageVersionEntity {
    public String name;
    public int ver;
}
