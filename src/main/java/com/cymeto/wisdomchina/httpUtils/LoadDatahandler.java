/*
 * Base callback set for network requests whose hooks all do nothing, so a subclass overrides only
 * the stages it needs.
 */
package com.cymeto.wisdomchina.httpUtils;

public class LoadDatahandler{

    /**
     * 网络请求开始
     */
    public  void onStart() {
    }

    /**
     * 网络请求加载数据时
     */
    public  void onLoadCaches(String jsonData) {
    }

    /**
     * 网络请求成功
     */
    public  void onSuccess( String jsonData) {
    }

    /**
     * 网络请求失败
     */
    public  void onFailure(String jsonData, String throwable) {
    }

    public void onFinish() {
    }

}
