package com.cymeto.wisdomchina.httpUtils;

/**
 * Request header values shared by the presenter and RequstClient: access key, secret key, the
 * time t and the token made from them.
 */
public class HttpHeadParams {

    private static HttpHeadParams instance;

    /**
     * All four values start null and, being on one shared instance, each caller sees whatever was
     * set last.
     */
    private String accessKey;
    private String secretKey;
    private String t;
    private String token;

    private HttpHeadParams() {
    }

    /**
     * synchronized so threads that call this at once still share one instance.
     */
    public static synchronized HttpHeadParams getInstance() {
        if (instance == null) {
            instance = new HttpHeadParams();
        }
        return instance;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
