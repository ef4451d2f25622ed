package com.cymeto.wisdomchina.Tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON text to beans and back, on fastjson. Strings stay strings and integers stay integers, so
 * a reply's message can be turned back into text and parsed again.
 */
public class JsonTools {

    public static <T> T jsonStringToObject(String jsonString, Class<T> c) {
        // SupportNonPublicField lets fastjson also fill fields that are not public.
        return JSON.parseObject(jsonString, c, Feature.SupportNonPublicField);
    }

    public static <T> List<T> jsonStringToList(String jsonString, Class<T> c) {
        // This builds the type List<c>, so the elements come back as c and not as generic JSON
        // objects.
        Type type = new ParameterizedTypeImpl(new Type[]{c}, null, List.class);
        return JSON.parseObject(jsonString, type, Feature.SupportNonPublicField);
    }

    public static String objectToJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
