/*
 * Checked exception type whose constructors take nothing, a message, or a message plus an
 * underlying cause.
 */
package com.welrirel.guildsdk.exception;

public class YhSDKException extends Exception
{
  public YhSDKException() {}
  
  public YhSDKException(String message)
  {
    super(message);
  }
  
  public YhSDKException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
