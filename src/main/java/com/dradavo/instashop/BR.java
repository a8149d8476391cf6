package com.dradavo.instashop;

/**
 * The variable ids of this module's bindings, as the data-binding compiler writes them; the values
 * are the ones DataBinderMapperImpl and the Impl classes use.
 */
public class BR {
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int category = 2;

  public static final int impulseProduct = 3;

  public static final int viewModel = 4;
}
