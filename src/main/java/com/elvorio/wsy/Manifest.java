package com.elvorio.wsy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Its suffix is the same string as BuildConfig.APPLICATION_ID.
     */
    public static final String miaodao = "getui.permission.GetuiService.com.elvorio.miaodao";
  }
}
