package com.welrirel.guildsdk.exception;

public class YhSDKException extends Exception
{
  public YhSDKException() {}
  
  public YhSDKException(String paramString)
  {
    super(paramString);
  }
  
  public YhSDKException(String paramString, Throwable paramThrowable)
  {
    super(paramString, paramThrowable);
  }
}
