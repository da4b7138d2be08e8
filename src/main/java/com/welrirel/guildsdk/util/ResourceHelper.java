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
  
  public int getLayoutId(Context paramContext, String name)
  {
	String pkgName = paramContext.getPackageName();
    return paramContext.getResources().getIdentifier(name, "layout", pkgName);
  }
  
  public int getDrawableId(Context paramContext, String name)
  {
	String pkgName = paramContext.getPackageName();
    return paramContext.getResources().getIdentifier(name, "drawable", pkgName);
  }
}
