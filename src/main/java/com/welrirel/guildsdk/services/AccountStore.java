/*
 * Stores the saved accounts as one JSON array string under "accounts", and the last account name
 * under "lastAccount", both in the "yhsdk" preferences. Every method re-reads and re-parses the
 * array, changes a list built from it, and writes the whole array back with a synchronous commit,
 * so there is no cache to go stale. Entries are matched by username, except in removeAccount,
 * which matches the whole JSON text.
 */
package com.welrirel.guildsdk.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrirel.guildsdk.DisplayConfig;

/**
 * The saved accounts, newest first, as JSON entries {"username", "password", "type"} in the SDK's
 * SharedPreferences, plus the name of the last account. The password is kept only while remember
 * password ("remPwdKey") is on.
 */
class AccountStore implements SessionStore {
    /**
     * This name is shared with AreaCodeStore, which keeps its own key in the same preferences
     * file.
     */
    static final String PREFS = "yhsdk";

    private final SharedPreferences prefs;

    AccountStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String getSessionId() {
        return DisplayConfig.session.sid;
    }

    @Override
    public JSONObject getAccountInfo(AccountType type) {
        List<JSONObject> accounts = getAccountsByType(type);
        // Entries are stored newest first, so index 0 is the most recently saved account of that
        // type. Returns null when there is none.
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public void saveAccount(AccountType type, String account, String password) {
        List<JSONObject> accounts = getAllAccounts();
        try {
            JSONObject entry = new JSONObject();
            entry.put("username", account);
            // remPwdKey defaults to true. When it is off, putting null removes the password key,
            // so the saved entry has no password at all.
            entry.put("password", prefs.getBoolean("remPwdKey", true) ? password : null);
            entry.put("type", type.name());
            // Walking backward lets remove(i) drop every earlier entry with the same username
            // without skipping any. For example, saving B into [A, B] gives [B, A], with the new B
            // first.
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (account.equals(accounts.get(i).optString("username"))) {
                    accounts.remove(i);
                }
            }
            accounts.add(0, entry);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        write(accounts);
    }

    @Override
    public void saveAccountName(String name) {
        setLastAccount(name);
    }

    @Override
    public List<JSONObject> getAllAccounts() {
        List<JSONObject> accounts = new ArrayList<JSONObject>();
        try {
            // A missing key reads as an empty array. Stored text that is not a JSON array of
            // objects ends in IllegalStateException.
            JSONArray array = new JSONArray(prefs.getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return accounts;
    }

    @Override
    public List<JSONObject> getAccountsByType(AccountType type) {
        List<JSONObject> accounts = new ArrayList<JSONObject>();
        for (JSONObject entry : getAllAccounts()) {
            if (type.name().equals(entry.optString("type"))) {
                accounts.add(entry);
            }
        }
        return accounts;
    }

    @Override
    public void clearAccount(String uid) {
        List<JSONObject> accounts = getAllAccounts();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (uid.equals(accounts.get(i).optString("username"))) {
                accounts.remove(i);
            }
        }
        write(accounts);
        // lastAccount is cleared only when it named the removed username.
        if (uid.equals(prefs.getString("lastAccount", null))) {
            prefs.edit().remove("lastAccount").commit();
        }
    }

    @Override
    public JSONObject getCurrentAccount() {
        String last = prefs.getString("lastAccount", null);
        for (JSONObject entry : getAllAccounts()) {
            // When lastAccount is unset, last is null and no username equals it, so the method
            // returns null.
            if (entry.optString("username").equals(last)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void setLastAccount(String uid) {
        prefs.edit().putString("lastAccount", uid).commit();
    }

    /** Removes the entry whose JSON text is given (the dropdown passes its row's entry). */
    @Override
    public void removeAccount(String uid) {
        List<JSONObject> accounts = getAllAccounts();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).toString().equals(uid)) {
                accounts.remove(i);
            }
        }
        write(accounts);
    }

    private void write(List<JSONObject> accounts) {
        prefs.edit().putString("accounts", new JSONArray(accounts).toString()).commit();
    }
}
