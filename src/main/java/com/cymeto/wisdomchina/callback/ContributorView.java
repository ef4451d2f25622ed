/*
 * Four callbacks for a load's start, end, success with a JSON string, and error, each carrying a
 * flag string.
 */
package com.cymeto.wisdomchina.callback;

public interface ContributorView {

    //开始
    void onLoadContributorStart(String flag);
    //结束
    void onLoadContributorComplete(String flag);
    //成功
    void onLoadContributorSuccess(String jsonString , String flag);
    //失败
    void onLoadContributorError(String error ,String flag);


}
