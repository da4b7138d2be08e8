/*
 * Keeps a most-recent-first list of area codes as a JSON array under "areaCodes", in the same
 * preferences file as AccountStore. Each call parses the stored array afresh and writes the whole
 * list back with a synchronous commit.
 */
package com.welrirel.guildsdk.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The area codes used in find password, newest first, as JSON entries {"areaCode"} in the SDK's
 * SharedPreferences; "86" until one is used.
 */
public class AreaCodeStore {
    private final SharedPreferences prefs;

    AreaCodeStore(Context context) {
        prefs = context.getSharedPreferences(AccountStore.PREFS, Context.MODE_PRIVATE);
    }

    public List<JSONObject> getAreaCodes() {
        List<JSONObject> codes = new ArrayList<JSONObject>();
        try {
            // The built-in "86" entry appears only while nothing has ever been written. Once
            // removeRecord deletes the last entry, "[]" is stored and the list stays empty.
            JSONArray array = new JSONArray(prefs.getString("areaCodes", "[{\"areaCode\":\"86\"}]"));
            for (int i = 0; i < array.length(); i++) {
                codes.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return codes;
    }

    void saveAreaCode(String areaCode) {
        List<JSONObject> codes = getAreaCodes();
        // The backward loop removes any earlier copy, so saving "1" into [86, 1] gives [1, 86].
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (areaCode.equals(codes.get(i).optString("areaCode"))) {
                codes.remove(i);
            }
        }
        try {
            codes.add(0, new JSONObject().put("areaCode", areaCode));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        write(codes);
    }

    /** Removes the entry whose JSON text is given (the dropdown passes its row's entry). */
    public void removeRecord(String json) {
        List<JSONObject> codes = getAreaCodes();
        for (int i = codes.size() - 1; i >= 0; i--) {
            // Matches the full JSON text, so the given string must equal JSONObject.toString of
            // the stored entry exactly, key order and spacing included.
            if (codes.get(i).toString().equals(json)) {
                codes.remove(i);
            }
        }
        write(codes);
    }

    private void write(List<JSONObject> codes) {
        prefs.edit().putString("areaCodes", new JSONArray(codes).toString()).commit();
    }
}
