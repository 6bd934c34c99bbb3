/*
 * Pulls one typed value, or a flat string map, out of a JSON object string using org.json. Each
 * method parses the whole string again and swallows JSONException, so malformed JSON, a missing
 * key or an unconvertible value gives a default ("", 0, false or an empty map) instead of an
 * error.
 */
package net.quamebex.fjsl.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ProjectName fjsl
 * @Package net.quamebex.fjsl.util
 * @Description: json操作类
 */
public class JsonUtils
{
    /**
     * @param json json字符串
     * @param key
     * @return String 返回JSON字符串当前key值value
     */
    public static String toString(String json, String key)
    {
        String returnString = "";

        try
        {
            JSONObject obj = new JSONObject(json);
            // Android's getString coerces non-string values to text, so {"a":5} with key "a" gives
            // "5".
            returnString = obj.getString(key);
        } catch (JSONException e) {
        }

        return returnString;
    }

    /**
     * @param json json字符串
     * @param key
     * @return int 返回JSON字符串当前key值value
     */
    public static int toInt(String json, String key)
    {

        int returnInt = 0;

        try
        {
            JSONObject obj = new JSONObject(json);
            // getInt coerces numbers and numeric strings and truncates, so 7.9 or "7" both give 7.
            returnInt = obj.getInt(key);
        } catch (JSONException e) {
        }

        return returnInt;
    }

    /**
     * @param json json字符串
     * @param key
     * @return boolean 返回JSON字符串当前key值value
     */
    public static boolean toBoolean(String json, String key)
    {
        boolean returnBoolean = false;

        try
        {
            JSONObject obj = new JSONObject(json);
            // Besides JSON booleans, getBoolean accepts the strings "true" and "false".
            returnBoolean = obj.getBoolean(key);
        } catch (JSONException e) {
        }

        return returnBoolean;
    }

    /**
     * @param json json字符串
     * @return HashMap json字符串转换的集合
     */
    public static HashMap<String, String> toHashMap(String json)
    {

        HashMap<String, String> data = new HashMap<>();
        // 将json字符串转换成jsonObject
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            // 遍历jsonObject数据，添加到Map对象
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                // Concatenating with "" turns every value into text: nested objects and arrays
                // become their JSON text and JSON null becomes "null".
                String value = "" + jsonObject.get(key);
                data.put(key, value);
            }
        } catch (JSONException e) {
        }
        return data;
    }
}
