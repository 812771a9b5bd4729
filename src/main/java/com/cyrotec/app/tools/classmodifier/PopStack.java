package com.cyrotec.app.tools.classmodifier;

/**
 * The hook called where a named thread or task is started (pop(name)). It keeps nothing.
 */
public class PopStack {

    public static void pop(String name) {
    }
}
