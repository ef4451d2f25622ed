/*
 * Turns each screen action into one HTTP request to the community service and reports its progress
 * to a single ContributorView. Every request method first stamps the shared HttpHeadParams
 * instance with the current time in milliseconds and a token that Tools.getToken builds from the
 * access key, that time and the secret key. It then fills a fresh RequestParams and hands it to a
 * private GET or POST helper. Both helpers wrap a LoadDatahandler in a
 * LoadCacheResponseLoginouthandler and pass start, success, failure and finish on to the view,
 * each tagged with the caller's flag. Three methods parse numeric text, and for those a parse
 * failure goes through notSent, which gives the view the same error-then-complete pair that a
 * failed request produces.
 */
package com.cymeto.wisdomchina.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.httpUtils.HttpHeadParams;
import com.cymeto.wisdomchina.httpUtils.LoadCacheResponseLoginouthandler;
import com.cymeto.wisdomchina.httpUtils.LoadDatahandler;
import com.cymeto.wisdomchina.httpUtils.RequstClient;

import java.util.Date;

/**
 * One presenter serves one view: build it with the view that should receive every callback and a
 * Context for the response handlers; all request methods below share these two fields.
 */
public class ContributorPresenter {

    /**
     * Target of every callback in this class; each forwarding site checks it for null first, so a
     * presenter built with a null view still issues requests but reports nothing.
     */
    private ContributorView contributorView;
    /**
     * Handed to every LoadCacheResponseLoginouthandler created here and kept for the presenter's
     * whole life.
     */
    private Context context;

    /**
     * Stores both references as given without checks; the null checks at each callback are what
     * make a null view tolerable.
     */
    public ContributorPresenter(ContributorView contributorView, Context context) {
        this.context = context;
        this.contributorView = contributorView;
    }

    /**
     * Shorthand for a GET with no query parameters: it passes null as the RequestParams to the
     * three-argument form. getMoreUserProtocol is its caller.
     */
    private void getAsyncMessage(String url, String flag) {
        getAsyncMessage(url, null, flag);
    }

    /**
     * Shorthand for a POST with no body parameters, passing null as the RequestParams to the
     * three-argument form.
     */
    private void postAsyncMessage(String url, String flag) {
        postAsyncMessage(url, null, flag);
    }

    /**
     * Queues a GET through RequstClient and returns at once; results arrive later through the
     * anonymous handler. flag must be final so that the handler can capture it and hand the same
     * value back to the view on every callback of this request.
     */
    private void getAsyncMessage(final String url, RequestParams requestParams, final String flag) {
        RequstClient.get(url, requestParams, new LoadCacheResponseLoginouthandler(context, new LoadDatahandler() {

            @Override
            public void onStart() {
                // super runs before the view is told, so the base handler's own start work always
                // comes first; the same order holds in every override below.
                super.onStart();
                if (contributorView != null) {
                    // The flag is echoed unchanged, so a view that starts several requests at once
                    // can tell which one is starting.
                    contributorView.onLoadContributorStart(flag);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (contributorView != null) {
                    // The response text goes to the view as it came, with the caller's flag; this
                    // class does no parsing, so the view must decode the body itself.
                    contributorView.onLoadContributorSuccess(content, flag);
                }
            }

            @Override
            public void onFailure(String content, String error) {
                // super receives both arguments, but only the error text goes on to the view; the
                // first argument stops here.
                super.onFailure(content, error);

                if (contributorView != null) {
                    // The view gets the error string plus the flag; notSent sends the same call
                    // shape, so a view handles a parse failure and a network failure alike.
                    contributorView.onLoadContributorError(error, flag);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (contributorView != null) {
                    // Complete is the view's end-of-request signal whatever the outcome, so hiding
                    // progress belongs here rather than in the success or error callbacks.
                    contributorView.onLoadContributorComplete(flag);
                }
            }

        }));
    }

    /**
     * Same callback wiring as the GET helper, but sent with RequstClient.post; the view cannot
     * tell GET and POST apart except by the flag the caller chose.
     */
    private void postAsyncMessage(final String url, RequestParams requestParams, final String flag) {

        RequstClient.post(url, requestParams, new LoadCacheResponseLoginouthandler(context, new LoadDatahandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (contributorView != null) {
                    // Start for a POST reaches the view exactly as for a GET, tagged with the
                    // caller's flag.
                    contributorView.onLoadContributorStart(flag);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (contributorView != null) {
                    // The raw body is passed through unchanged, matching the GET path.
                    contributorView.onLoadContributorSuccess(content, flag);
                }
            }

            @Override
            public void onFailure(String content, String error) {
                super.onFailure(content, error);
                if (contributorView != null) {
                    // As on the GET path, only the error text is forwarded.
                    contributorView.onLoadContributorError(error, flag);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (contributorView != null) {
                    // End-of-request signal for a POST, reached after success or failure.
                    contributorView.onLoadContributorComplete(flag);
                }
            }

        }));
    }

    /** A number field that does not parse sends nothing; the view hears of it as of a failed request. */
    private void notSent(Exception e, String flag) {
        if (contributorView != null) {
            // There is no start callback on this path, so the view sees error and complete without
            // a start. String.valueOf turns a null message into the text "null";
            // Integer.parseInt("abc") gives a message reading For input string: "abc".
            contributorView.onLoadContributorError(String.valueOf(e.getMessage()), flag);
            // Complete follows the error, the same order a failed request produces, so a view that
            // hides its progress on complete also does so here.
            contributorView.onLoadContributorComplete(flag);
        }
    }

    /**
     * Despite its name this issues a POST; the only body field is phone, sent as the string it was
     * given.
     */
    public void getUserSendVcode(String phone, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/user/send/vcode";
        try {
            // Milliseconds since the epoch, boxed as Long so toString can give the text form that
            // is stored on HttpHeadParams.
            Long t = (new Date()).getTime();
            // The token depends on the timestamp just taken, so every call makes a new one; the
            // access key and the secret key both come from the same HttpHeadParams singleton.
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            // The timestamp and token are written to the shared singleton before the request is
            // queued; each call overwrites the pair, so the instance always holds the values of
            // the latest call.
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            // A new RequestParams is made on every call, so no field carries over from one request
            // to the next.
            RequestParams params = new RequestParams();
            params.put("phone", phone);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with phone and vcode, both passed through as strings; both arguments are Strings, so
     * swapping them compiles without complaint.
     */
    public void getUserJudgeVcode(String phone, String vcode, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/user/judge/vcode";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("vcode", vcode);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Despite the get prefix this POSTs phone and pwd as plain form fields.
     */
    public void getUserSetInfo(String phone, String pwd, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/user/set/info";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("pwd", pwd);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Sends the same two keys, phone and pwd, as getUserSetInfo, but to a different URL and with
     * its own copy of the code, so a key change in one does not reach the other.
     */
    public void getUserLogin(String phone, String pwd, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/user/login";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("pwd", pwd);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with the single field uid, passed as the caller's string.
     */
    public void getMyModuleInfo(String uid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/info";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST carrying only phone.
     */
    public void getUserFindPwd(String phone, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/user/find/pwd";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with phone and pwd, the same field pair as getUserSetInfo and getUserLogin.
     */
    public void getUserUpdatePwd(String phone, String pwd, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/user/update/pwd";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("pwd", pwd);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid only; the header stamping still runs first, as in every request method.
     */
    public void getHomeBanner(String cid, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/home/banner";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }

    /**
     * GET keyed by id alone.
     */
    public void getHomeModule(String id, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/home/module";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }

    /**
     * GET for a single item, again keyed only by id.
     */
    public void getHomeBannerDetail(String id, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/home/banner/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }

    /**
     * GET with two string ids plus skip and limit, which go out as whole numbers exactly as given;
     * no range check happens here, so zero or negative values reach the server unchanged.
     */
    public void getHomeNews(String cid, String id, int skip, int limit, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/home/news";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("id", id);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }


    /**
     * Paged GET by cid; skip and limit are forwarded untouched, as in every paged method here.
     */
    public void getBuildingList(String cid, int skip, int limit, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/building/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }

    /**
     * Same field set as getBuildingList (cid, skip, limit); only the URL differs.
     */
    public void getCompanyList(String cid, int skip, int limit, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/company/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }

    /**
     * GET with id and cid; the signature takes id first, and both are Strings, so callers must
     * keep that order.
     */
    public void getCommonNewsDetail(String id, String cid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/common/news/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("cid", cid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with uid only, the same field as getMyModuleInfo but a different URL.
     */
    public void getMyModuleState(String uid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/state";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by cid, the same shape as getBuildingList.
     */
    public void getBuildingActivityList(String cid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/building/activity/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET whose type is an int, unlike getCommonNewsList, which takes type as a String and
     * may leave it out.
     */
    public void getCommunityList(String cid, int type, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("type", type);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Signature order is cid then uid, while the fields are added uid first; both are Strings, so
     * the compiler cannot catch swapped arguments.
     */
    public void getPeopleOpinionList(String cid, String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/people/opinion/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET with uid and an int type.
     */
    public void getModuleAppointMent(String uid, int type, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/appointment";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("type", type);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by uid; the field set matches getLouYuFaBu, getQiYeFaBu and getBuilDingSignUP, and
     * each of these differs only in URL.
     */
    public void getPartySignUp(String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/party/activity/signup";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by uid with the same field set as getPartySignUp.
     */
    public void getLouYuFaBu(String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/building/release";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by uid with the same field set as getPartySignUp.
     */
    public void getQiYeFaBu(String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/company/release";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by uid with the same field set as getPartySignUp.
     */
    public void getBuilDingSignUP(String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/building/activity/signup";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Same parameter order and field set as getPeopleOpinionList, so the cid-then-uid caution
     * applies here too.
     */
    public void getPeopleFeedbackList(String cid, String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/people/feedback/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }
    }

    /**
     * Paged GET with id and cid, plus a type string that may be null.
     */
    public void getCommonNewsList(String id, String cid, String type, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/common/news/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("cid", cid);
            // The null check keeps the type key out of the request entirely, so a caller passes
            // null to mean no type filter; an empty string is still sent.
            if (type != null)
                params.put("type", type);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET keyed by id rather than cid.
     */
    public void getCommunityListSub(String id, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/list/sub";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by cid, the same shape as getBuildingList.
     */
    public void getPartyActivityList(String cid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/party/activity/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by uid.
     */
    public void getMyModuleApplyList(String uid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/apply/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Paged GET by cid.
     */
    public void getCommunityClaimList(String cid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/claim/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }


    /**
     * POST with title, content and phone; it is one of the few submissions that sends no uid or
     * cid.
     */
    public void getMoreSubmitOpinion(String title, String content, String phone, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/more/submit/opinion";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("title", title);
            params.put("content", content);
            params.put("phone", phone);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with uid and addr.
     */
    public void getUpdateAddr(String uid, String addr, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/update/addr";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("addr", addr);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * The Java argument nickName is sent under the all-lowercase key nickname.
     */
    public void getUpdateNickName(String uid, String nickName, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/update/nickname";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("nickname", nickName);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with uid and the new phone string.
     */
    public void getUpdatePhone(String uid, String phone, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/update/phone";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("phone", phone);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * pic is a String, so it goes out as a text field, not as a file part; the caller must already
     * have put the image into whatever text form the server accepts.
     */
    public void getUploadPic(String uid, String pic, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/upload/pic";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("pic", pic);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid and bid; the second id travels under the key bid.
     */
    public void getBuildingDetail(String cid, String bid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/building/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("bid", bid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Like getBuildingDetail, but the second id is sent under the key id.
     */
    public void getCompanyDetail(String cid, String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/company/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid and name; getEnterpriseSearch sends the same two keys to a different URL.
     */
    public void getBuildingSearch(String cid, String name, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/serve/corporate/building/search";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("name", name);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Same keys as getBuildingSearch (cid and name) but a different URL.
     */
    public void getEnterpriseSearch(String cid, String name, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/serve/corporate/enterprise/search";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("name", name);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET by id alone.
     */
    public void getHomeModuleSub(String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/home/module/sub";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid only.
     */
    public void getMycp(String cid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/satisfy/evaluate";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);

            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with cid, uid and strs; strs is sent as one string, so any list must be joined by the
     * caller before this call.
     */
    public void getSatisfyEvaluateSubmit(String cid, String uid, String strs, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/satisfy/evaluate/submit";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("strs", strs);

            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Same key pair, cid and bid, as getBuildingDetail, on the activity URL.
     */
    public void getBuildingActivityDetail(String cid, String bid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/building/activity/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("bid", bid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * The second id goes under pid here, in contrast with bid in the building variants.
     */
    public void getPartyActivityDetail(String cid, String pid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/party/activity/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("pid", pid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET by id alone.
     */
    public void getCommunityClaimDetail(String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/claim/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET by id alone.
     */
    public void getCommunityListSubDetail(String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/list/sub/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);

            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with only pic as a text field; unlike getUploadPic, no uid goes with it.
     */
    public void getUploadCommonPicList(String pic, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/upload/common/pic/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("pic", pic);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST for a building listing that takes every field as text and converts four of them to
     * numbers before sending. Any conversion failure aborts the call before anything is queued and
     * is reported through notSent. The header timestamp and token have already been overwritten by
     * then.
     */
    public void getReleaseBuilding(String cid, String uid, String name, String sex, String img, String mobile, String building_name, String office_area, String sell_area, String commercial_area, String addr, String intro, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/release/building";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("name", name);
            // Integer.parseInt does not trim: "1" gives 1, while " 1", "" and null all throw, so
            // the request is dropped and the view gets an error.
            params.put("sex", Integer.parseInt(sex));
            params.put("img", img);
            params.put("mobile", mobile);
            params.put("building_name", building_name);
            // Double.parseDouble trims whitespace and accepts exponents: " 120.5 " gives 120.5 and
            // "1e3" gives 1000.0, but "" throws and so does a null area.
            params.put("office_area", Double.parseDouble(office_area));
            params.put("sell_area", Double.parseDouble(sell_area));
            params.put("commercial_area", Double.parseDouble(commercial_area));
            params.put("addr", addr);
            params.put("intro", intro);
            // Reached only after all four conversions succeed, so a request never carries a partly
            // filled number set.
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
            // Routes the conversion failure to the view as an error followed by complete, with no
            // start before them.
            notSent(e, flag);
        }

    }

    /**
     * POST with eight text fields; type is sent as a string and nothing is parsed, so this method
     * has no notSent path.
     */
    public void getFeedbackSubmit(String cid, String uid, String type, String release_name, String title, String addr, String content, String img, String flag) {
        String url = "http://www.community-host.example:18080/wcommunity/api/feedback/submit";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("type", type);
            params.put("release_name", release_name);
            params.put("title", title);
            params.put("addr", addr);
            params.put("content", content);
            params.put("img", img);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST for a company listing; only sex is converted to a number, while scale and range go out
     * as the text given.
     */
    public void getReleaseCompany(String cid, String uid, String name, String sex, String mobile, String company_name, String building_name, String scale, String range, String website, String addr, String intro, String img, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/release/company";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("name", name);
            // The one conversion in this method: "0" gives 0, while an empty or non-numeric sex
            // throws and sends the flow to notSent.
            params.put("sex", Integer.parseInt(sex));
            params.put("mobile", mobile);
            params.put("company_name", company_name);
            params.put("building_name", building_name);
            params.put("scale", scale);
            params.put("range", range);
            params.put("website", website);
            params.put("addr", addr);
            params.put("intro", intro);
            params.put("img", img);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
            // Reports the failed sex conversion to the view the same way getReleaseBuilding does.
            notSent(e, flag);
        }

    }

    /**
     * POST whose sex is already an int, so nothing can fail to parse; the signature puts uid
     * before cid, though cid is added to the params first.
     */
    public void getBuildingActivitySignup(String uid, String cid, String bid, String name, int sex, String mobile, String content, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/building/activity/signup";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("bid", bid);
            params.put("name", name);
            params.put("sex", sex);
            params.put("mobile", mobile);
            params.put("content", content);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with sex and age as ints and is_party as text; three String ids lead the signature, so
     * their order matters.
     */
    public void getPartyActivitySignup(String uid, String cid, String pid, String name, int sex, int age, String mobile, String is_party, String department, String remark, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/play/activity/party/activity/signup";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("pid", pid);
            params.put("name", name);
            params.put("sex", sex);
            params.put("age", age);
            params.put("mobile", mobile);
            params.put("is_party", is_party);
            params.put("department", department);
            params.put("remark", remark);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with claim_id as the item key and sex already an int.
     */
    public void getClaimSignUp(String uid, String cid, String claim_id, String name, int sex, String mobile, String remark, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/claim/signup";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("claim_id", claim_id);
            params.put("name", name);
            params.put("sex", sex);
            params.put("mobile", mobile);
            params.put("remark", remark);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * Mixed types: sex and type arrive as ints, while age arrives as text and is converted here.
     */
    public void getCommunitySubmit(String uid, String cid, String hid, String name, int sex, String age, String mobile, String addr, String desc, int type, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/submit";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("hid", hid);
            params.put("name", name);
            params.put("sex", sex);
            // "35" gives 35; "35.5", " 35" or an empty age throws, so nothing is sent and notSent
            // tells the view.
            params.put("age", Integer.parseInt(age));
            params.put("mobile", mobile);
            params.put("addr", addr);
            params.put("desc", desc);
            params.put("type", type);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
            // Only the age conversion can reach this path, since the other numeric fields are ints
            // already.
            notSent(e, flag);
        }

    }

    /**
     * The only request method that sends no parameters at all.
     */
    public void getMoreUserProtocol(String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/more/user/protocol";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            // Uses the two-argument helper, which passes null params to the GET.
            getAsyncMessage(url, flag);

        } catch (Exception e) {
        }

    }


    /**
     * Paged GET by cid.
     */
    public void getFeedbackList(String cid, int skip, int limit, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/feedback/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("skip", skip);
            params.put("limit", limit);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {

        }

    }

    /**
     * GET by id alone.
     */
    public void getFeedBackDetail(String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/feedback/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid only.
     */
    public void getFeedBackType(String cid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/feedback/type";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid only.
     */
    public void getPeopleOpinionType(String cid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/people/opinion/type";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET by id alone.
     */
    public void getPeopleOpinionDetail(String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/people/opinion/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET by id alone; the field set matches getPeopleOpinionDetail, and only the URL differs.
     */
    public void getBaiXingJianDuDetail(String id, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/my/module/people/feedback/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * The signature takes id then cid, but cid is added first; both are Strings.
     */
    public void getPageDetail(String id, String cid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/page/detail";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("id", id);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * GET with cid only.
     */
    public void getCommitteeList(String cid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/committee/list";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            getAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST whose keys are camelCase (streetId, userId) where the other methods use cid and uid;
     * the nine text fields are sent without conversion.
     */
    public void getPeopleOpinion(String streetId, String userId, String name, String type, String committee, String mobile, String addr, String title, String content, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/community/administration/people/opinion";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("streetId", streetId);
            params.put("userId", userId);
            params.put("name", name);
            params.put("type", type);
            params.put("committee", committee);
            params.put("mobile", mobile);
            params.put("addr", addr);
            params.put("title", title);
            params.put("content", content);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with sex already an int and uid as the last id, unlike most signatures here.
     */
    public void getApplyAppointmentSubmit(String cid, String bid, String name, int sex, String mobile, String uid, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/business/apply/appointment/submit";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("bid", bid);
            params.put("name", name);
            params.put("sex", sex);
            params.put("mobile", mobile);
            params.put("uid", uid);
            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

    /**
     * POST with cid, uid and content as text.
     */
    public void getApplyPartyConsult(String cid, String uid, String content, String flag) {

        String url = "http://www.community-host.example:18080/wcommunity/api/business/apply/party/consult";
        try {
            Long t = (new Date()).getTime();
            String token = Tools.getToken(HttpHeadParams.getInstance().getAccessKey(), t, HttpHeadParams.getInstance().getSecretKey());
            HttpHeadParams.getInstance().setT(t.toString());
            HttpHeadParams.getInstance().setToken(token);
            RequestParams params = new RequestParams();
            params.put("cid", cid);
            params.put("uid", uid);
            params.put("content", content);

            postAsyncMessage(url, params, flag);

        } catch (Exception e) {
        }

    }

}
