/*
 * Holds two public string constants named after device models.
 */
package net.daum.mf.asr.impl;

public class Constant {

    public static final String MODEL_NAME_KT_TAB = "enspert_e201";

    public static final String MODEL_NAME_CLIQ = "MB525";

}
