/*
 * Holds the status code and message shared by every answer type, which each add their own data
 * field. The three predicates each compare code against one constant. msg starts empty, and its
 * setter turns null into an empty string.
 */
package com.drarevik.querylocation.data.entity;

/**
 * Base of every server answer. The stub server answers with the same codes.
 */
public class Resp {
    public static final int SUCCESS = 200;
    /**
     * Any other code, for example 500, makes all three predicates false.
     */
    public static final int TOKEN_EXPIRED = 401;
    public static final int TOKEN_INVALID = 402;

    private int code;
    private String msg = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }

    public boolean isSuccessful() {
        return code == SUCCESS;
    }

    public boolean isTokenExpired() {
        return code == TOKEN_EXPIRED;
    }

    public boolean isTokenInvalid() {
        return code == TOKEN_INVALID;
    }
}
