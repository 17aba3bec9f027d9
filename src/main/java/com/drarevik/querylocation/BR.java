package com.drarevik.querylocation;

/**
 * Hand-kept in the form the data binding compiler generates. The ids are the ones the kept binding
 * classes hard-code in setVariable and notifyPropertyChanged.
 */
public class BR {
  public static final int _all = 0;

  public static final int goods = 1;

  public static final int isSelf = 2;

  public static final int isRead = 3;

  public static final int msg = 4;

  public static final int text = 5;

  public static final int viewModel = 6;
}
