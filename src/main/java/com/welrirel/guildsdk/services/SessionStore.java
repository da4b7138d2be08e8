/*
 * Contract for persisting the login session and saved accounts, keyed by AccountType and by user
 * id, with account records exchanged as JSONObject. The login tasks call saveAccountName, then
 * saveAccount with AccountType.account, after a successful login. The remaining methods list,
 * select, mark as last or remove stored accounts by uid.
 */
package com.welrirel.guildsdk.services;

import java.util.List;

import org.json.JSONObject;

public interface SessionStore {
    enum AccountType {
        account, phone,
    }

    String getSessionId();

    JSONObject getAccountInfo(AccountType type);

    /**
     * 保存账号
     *
     * @param type     账号类型
     * @param account  账号
     * @param password 密码
     */
    void saveAccount(AccountType type, String account, String password);

    /**
     * 保存账号名称
     *
     * @param name 账号名称
     */
    void saveAccountName(String name);

    /**
     * 获取账号列表
     *
     * @return 账号列表
     */
    List<JSONObject> getAllAccounts();

    /**
     * 按照账号类型获取账号列表
     *
     * @param type 账号类型
     * @return 账号列表
     */
    List<JSONObject> getAccountsByType(AccountType type);

    /**
     * 删除某一个账号的所有数据
     *
     * @param uid 账号对应的用户id
     */
    void clearAccount(String uid);

    /**
     * 获取当前账号
     *
     * @return 当前账号
     */
    JSONObject getCurrentAccount();

    /**
     * 设置最近一个账号
     *
     * @param uid 用户id
     */
    void setLastAccount(String uid);

    /**
     * 删除一个账号
     *
     * @param uid 要删除的账号对应的用户id
     */
    void removeAccount(String uid);
}
