package com.welrirel.guildsdk.activity;

/**
 * The SDK's pages, shown by ActivityHelper.
 */
public enum ActivityTarget {
    ACCOUNT_LOGIN_ACTIVITY,
    ACCOUNT_REGISTER_ACTIVITY,
    PHONE_REGISTER_ACTIVITY,
    PHONE_VERIFY_ACTIVITY,
    FIND_PWD_TYPE_ACTIVITY,
    FIND_PWD_VCODE_ACTIVITY,
    FIND_PWD_FINISH_ACTIVITY,
}
