package com.cymeto.wisdomchina.callback;

public interface ContributorView {

    //开始
    void onLoadContributorStart(String message);
    //结束
    void onLoadContributorComplete(String message);
    //成功
    void onLoadContributorSuccess(String message , String data);
    //失败
    void onLoadContributorError(String message ,String error);


}
