/*
 * Looks up layout and drawable resource ids by name in the calling app's own package at run time,
 * through a lazily created singleton. getIdentifier returns 0 when no resource of that name and
 * type exists.
 */
package com.welrirel.guildsdk.util;

import android.content.Context;

public class ResourceHelper
{
  private static ResourceHelper instance = null;
  
  private ResourceHelper() {}
  
  public static ResourceHelper getInstance()
  {
    if (instance == null) {
      instance = new ResourceHelper();
    }
    return instance;
  }
  
  public int getLayoutId(Context context, String name)
  {
	String pkgName = context.getPackageName();
    return context.getResources().getIdentifier(name, "layout", pkgName);
  }
  
  public int getDrawableId(Context context, String name)
  {
	String pkgName = context.getPackageName();
    return context.getResources().getIdentifier(name, "drawable", pkgName);
  }
}
