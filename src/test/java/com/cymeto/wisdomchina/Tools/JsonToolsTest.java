package com.cymeto.wisdomchina.Tools;

import static org.junit.Assert.assertEquals;

import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.javaBean.UserLogin;

import org.junit.Test;

/**
 * The round trip every screen makes: parse the reply, turn its message back into text, parse that.
 */
public class JsonToolsTest {

    @Test
    public void stringMessageStaysAString() {
        // A numeric-looking message must come back as the string "21", not as a number.
        RespObj respObj = JsonTools.jsonStringToObject("{\"code\":\"200\",\"message\":\"21\"}", RespObj.class);
        // The screens compare getMessage() with "21"/"22"/"31"/"41".
        assertEquals("21", respObj.getMessage());
    }

    @Test
    public void integerIdSurvivesTheRoundTrip() {
        RespObj respObj = JsonTools.jsonStringToObject("{\"code\":\"200\",\"message\":{\"user_id\":123,\"token\":\"t\"}}", RespObj.class);
        // The message object is turned back into text before it is parsed as a UserLogin.
        String message = JsonTools.objectToJsonString(respObj.getMessage());
        // LoginActivity stores getUser_id() as the uid every later request sends.
        assertEquals("123", JsonTools.jsonStringToObject(message, UserLogin.class).getUser_id());
    }
}
