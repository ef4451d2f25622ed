/*
 * Shows one home module, chosen by the id argument, as a pull-to-refresh scroll view that holds a
 * list of service entries and a paged news list. Both are fetched through ContributorPresenter and
 * come back through the ContributorView callbacks under two separate flags. Nothing loads in
 * onCreateView. onResume starts a refresh only when the application's selected-fragment marker
 * equals the class name plus id. After that, a pull from the top repeats the refresh, and a pull
 * from the bottom fetches the next news page. isfresh and skip are shared between the pull handler
 * and the callbacks, which decide on arrival whether to replace, append or roll skip back. Tapping
 * a news row opens its detail screen, and tapping a service row dispatches on the entry's id to
 * one of many activities.
 */
package com.cymeto.wisdomchina.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.Tools.Tools;
import com.cymeto.wisdomchina.activitity.AdvanceActivity;
import com.cymeto.wisdomchina.activitity.AiGuoWeiShengActivity;
import com.cymeto.wisdomchina.activitity.BYGZActivity;
import com.cymeto.wisdomchina.activitity.ConvenienceGuideActivity;
import com.cymeto.wisdomchina.activitity.CultureScienceActivity;
import com.cymeto.wisdomchina.activitity.EducationActivity;
import com.cymeto.wisdomchina.activitity.InfoDetailActivity;
import com.cymeto.wisdomchina.activitity.JieDaoTeSheActivity;
import com.cymeto.wisdomchina.activitity.JuWeiXinXiActivity;
import com.cymeto.wisdomchina.activitity.LawActivity;
import com.cymeto.wisdomchina.activitity.MYCPActivity;
import com.cymeto.wisdomchina.activitity.PageInfoDetailActivity;
import com.cymeto.wisdomchina.activitity.PartyServiceActivity;
import com.cymeto.wisdomchina.activitity.PeopleExerciseActivity;
import com.cymeto.wisdomchina.activitity.WGGLActivity;
import com.cymeto.wisdomchina.activitity.WorkActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.HelpOldManActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyAdviceActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PartyEventActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.SheQingMingYiActivity;
import com.cymeto.wisdomchina.activitity.fourmodule.WishInfoActivity;
import com.cymeto.wisdomchina.adapter.HomeModuleSubAdapter;
import com.cymeto.wisdomchina.adapter.QuanBuAdapter;
import com.cymeto.wisdomchina.application.MyApplication;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.HomeModuleSubBean;
import com.cymeto.wisdomchina.javaBean.HomeNews;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;
import com.cymeto.wisdomchina.view.MyListView;

import java.util.List;

public class EightModuleFragment extends Fragment implements ContributorView {

    /**
     * Combined with id to form the key that onResume compares against the application's
     * selected-fragment marker.
     */
    private final String eightModuleFragmentTag = EightModuleFragment.class
            .getSimpleName();
    private Context mcontext;
    private ContributorPresenter contributorPresenter;
    private PullToRefreshScrollView fragment_first_scrollView;
    private MyApplication myApplication;
    private MyListView fragment_second_bdmk_listView, fragment_second_bdmk_listServe;
    /**
     * Rebuilt on each refresh from homeNewsList and only notified on append, so it keeps showing
     * the list it was built on.
     */
    private QuanBuAdapter quanBuAdapter;
    private List<HomeNews> homeNewsList;

    /**
     * Service entries behind the listServe list. They are replaced by each successful
     * HOME_MODULE_SUB_FLAG reply and read by position on tap.
     */
    private List<HomeModuleSubBean> homeModuleSubBeanList;

    /**
     * News page offset. It is reset to 0 on refresh and in onResume, raised by limit on pull-up,
     * and lowered by limit when a news load-more fails or comes back empty.
     */
    private int skip = 0;
    private final int limit = 6;
    private final String HOME_NEWS = "HOME_NEWS";
    /**
     * Whether the request in flight is a refresh; it also decides whether showData refetches the
     * service list.
     */
    private boolean isfresh = true;
    /**
     * Module id taken from the arguments and sent with both requests; it also suffixes the
     * analytics page name.
     */
    private String id;
    /**
     * Flag for the service-list request, kept apart from HOME_NEWS so the callbacks can route each
     * reply.
     */
    private final String HOME_MODULE_SUB_FLAG = "HOME_MODULE_SUB_FLAG";

    /**
     * Stores the caller's bundle as the fragment's arguments; onCreate reads the id key from them.
     */
    public static EightModuleFragment newInstance(Bundle b) {
        EightModuleFragment eightModuleFragment = new EightModuleFragment();
        eightModuleFragment.setArguments(b);
        return eightModuleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without an id key gives null here, and that null then goes to both presenter
        // requests.
        this.id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightmodulefragment_layout,
                container, false);
        mcontext = getActivity();
        // The application object holds the selected-fragment marker that onResume checks.
        myApplication = (MyApplication) getActivity().getApplication();
        contributorPresenter = new ContributorPresenter(this, mcontext);
        initView(view);
        // No data is requested here; the first load waits for onResume to find this module
        // selected.
        return view;
    }

    private void initView(View view) {
        fragment_first_scrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.fragment_first_scrollView);
        // BOTH: a pull from the start refreshes everything, and a pull from the end loads the next
        // news page.
        fragment_first_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        fragment_first_scrollView.requestFocus();
        fragment_first_scrollView.setFocusable(true);
        fragment_first_scrollView.setFocusableInTouchMode(true);
        fragment_second_bdmk_listServe = (MyListView) view.findViewById(R.id.fragment_second_bdmk_listServe);
        fragment_second_bdmk_listView = (MyListView) view
                .findViewById(R.id.fragment_second_bdmk_listView);


        // Shows the refresh state before any load; onLoadContributorComplete ends it on the same
        // view.
        Tools.showScrollRefreshView(fragment_first_scrollView);
        fragment_first_scrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // getCurrentMode tells which edge was pulled; any mode other than
                        // PULL_FROM_START is treated as load-more.
                        if (refreshView
                                .getCurrentMode()
                                .equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                            isfresh = true;
                            Tools.showScrollRefreshView(fragment_first_scrollView);
                            // A refresh restarts news at offset 0 and, through showData, also
                            // refetches the service list.
                            skip = 0;
                            showData();
                        } else {
                            // Cleared before showData so the reply is appended and the service
                            // list is not requested again.
                            isfresh = false;
                            Tools.showScrollRefreshView(fragment_first_scrollView);
                            // Offset paging: with limit 6, successive pull-ups request skip 6, 12,
                            // 18. skip is restored when a page fails or comes back empty.
                            skip = skip + limit;
                            showData();
                        }
                    }

                });

        fragment_second_bdmk_listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long rowId) {
                        Intent intent = new Intent(mcontext,
                                InfoDetailActivity.class);
                        // The position is used as-is against homeNewsList. The news item's fid,
                        // not an id field, becomes the id extra, and it is sent along with isInfo
                        // and the fixed CIDNUMBER as cid.
                        intent.putExtra("id", homeNewsList.get(position).getFid());
                        intent.putExtra("isInfo",true);
                        intent.putExtra("cid", Constant.CIDNUMBER);
                        startActivity(intent);
                    }
                });

        //底部服务点击事件
        fragment_second_bdmk_listServe
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long rowId) {
                        // Reads the current service list by position, which lines up with the
                        // adapter built from that same list.
                        HomeModuleSubBean homeModuleSubBean = homeModuleSubBeanList.get(position);
                        String idString = homeModuleSubBean.getId();
                        String nameString = homeModuleSubBean.getName();
                        // Dispatch by service id: the first matching branch starts one activity,
                        // and an id that matches no branch does nothing. These seven ids all open
                        // PageInfoDetailActivity with id and name extras.
                        if (idString.equals("3351748692") || idString.equals("7198762534")
                                || idString.equals("4593891276") || idString.equals("6991357842")
                                || idString.equals("1903246587") || idString.equals("6687593421")
                                || idString.equals("1998532476")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    PageInfoDetailActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("8938147625")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    JuWeiXinXiActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("4719843526")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    JieDaoTeSheActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("4584293671")) {
                            // This branch passes no extras, and the WorkActivity, WGGLActivity and
                            // AdvanceActivity branches below do the same.
                            Intent intent = new Intent(
                                    mcontext,
                                    BYGZActivity.class);
                            startActivity(intent);
                        } else if (idString.equals("5306172948")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    MYCPActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("9913584627") || idString.equals("6541189327")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    LawActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("9743781562") || idString.equals("8379712456")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    PartyServiceActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("2483547196")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    WorkActivity.class);
                            startActivity(intent);
                        } else if (idString.equals("4841273695")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    WGGLActivity.class);
                            startActivity(intent);
                        } else if (idString.equals("1167598243")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    AdvanceActivity.class);
                            startActivity(intent);
                        } else if (idString.equals("5463122789")) {
                            // From here through PeopleControlActivity, the branches pass a name
                            // but not the id.
                            Intent intent = new Intent(
                                    mcontext,
                                    SheQingMingYiActivity.class);
                            intent.putExtra("name", nameString);
                            startActivity(intent);

                        } else if (idString.equals("3401672859")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    PartyEventActivity.class);

                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("6683194275")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    PartyAdviceActivity.class);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("8526247193")) {
                            // Two ids share HelpOldManActivity and are told apart only by the int
                            // extra type, 1 here and 2 in the next branch.
                            Intent intent = new Intent(
                                    mcontext,
                                    HelpOldManActivity.class);
                            intent.putExtra("name", nameString);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else if (idString.equals("3419076285")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    HelpOldManActivity.class);
                            intent.putExtra("name", nameString);
                            intent.putExtra("type", 2);

                            startActivity(intent);
                        } else if (idString.equals("9249831756")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    WishInfoActivity.class);

                            intent.putExtra("name", nameString);

                            startActivity(intent);
                        } else if (idString.equals("9818536247")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    FloorInfoActivity.class);
                            // The name extra here is a fixed title rather than the entry's own
                            // name; the company search branch below does the same.
                            intent.putExtra("name", "楼宇搜索");
                            startActivity(intent);
                        } else if (idString.equals("3442168579")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    CompanyInfoActivity.class);
                            intent.putExtra("name", "企业搜索");
                            startActivity(intent);
                        } else if (idString.equals("5831162479")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    FloorEventActivity.class);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("0869224731")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    PeopleControlActivity.class);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("7036958142") || idString.equals("3789572416") ||
                                idString.equals("8933217456") || idString.equals("4803725619") ||
                                idString.equals("9780365124") || idString.equals("3389412756") || idString.equals
                                ("5322471869") || idString.equals("6038249157")) {
                            // Eight ids share AiGuoWeiShengActivity, each passing its own id and
                            // name.
                            Intent intent = new Intent(
                                    mcontext,
                                    AiGuoWeiShengActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("3750849162") || idString.equals("1346379285")) {
                            // Two ids share EducationActivity with their id and name.
                            Intent intent = new Intent(
                                    mcontext,
                                    EducationActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);

                        } else if (idString.equals("6773952184")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    PeopleExerciseActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);

                        } else if (idString.equals("0435496287")) {
                            Intent intent = new Intent(
                                    mcontext,
                                    CultureScienceActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        } else if (idString.equals("3850419672") || idString.equals("0775394216") ||
                                idString.equals("4876895312") || idString.equals("7901256843") ||
                                idString.equals("1872523946") || idString.equals("8372651049")) {
                            // Six ids share ConvenienceGuideActivity with their id and name.
                            Intent intent = new Intent(
                                    mcontext,
                                    ConvenienceGuideActivity.class);
                            intent.putExtra("id", idString);
                            intent.putExtra("name", nameString);
                            startActivity(intent);
                        }
                    }
                });

    }

    private void showData() {
        // The service list is refetched only on a refresh, while news is requested on every call
        // with the current skip. On a refresh, two requests are therefore in flight at once.
        if (isfresh) {
            contributorPresenter.getHomeModuleSub(id,HOME_MODULE_SUB_FLAG);
        }
            contributorPresenter.getHomeNews(Constant.CIDNUMBER, id,
                    skip, limit, HOME_NEWS);
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Replies are routed by flag, because both requests answer through this one method.
            if (flag.equals(HOME_NEWS)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,
                        RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A news reply counts only with code "200" and a non-null message; the message is
                // serialized back to JSON and parsed as HomeNews items.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    List<HomeNews> homeNewsItem = JsonTools.jsonStringToList(
                            jsonMessage, HomeNews.class);
                    if (homeNewsItem != null && (isfresh || homeNewsItem.size() > 0)) {
                        // A refresh replaces the list and adapter, even with an empty page; a
                        // load-more appends and assumes a refresh has already built them, or the
                        // swallowed exception leaves the list unchanged.
                        if (isfresh) {
                            homeNewsList = homeNewsItem;
                            quanBuAdapter = new QuanBuAdapter(mcontext, homeNewsList);
                            fragment_second_bdmk_listView.setAdapter(quanBuAdapter);
                        } else {
                            homeNewsList.addAll(homeNewsItem);
                            quanBuAdapter.notifyDataSetChanged();
                            // Passes the new row count as the selection position, which is one
                            // past the last index.
                            fragment_second_bdmk_listView.setSelection(homeNewsList.size());
                        }
                    } else if (!isfresh) {
                        // Empty news page on load-more: for example, skip 18 drops back to 12, so
                        // the next pull-up asks for 18 again.
                        skip = skip - limit;
                    }
                } else if (!isfresh) {
                    // Non-200 code or null message: a load-more rolls skip back, while a refresh
                    // keeps skip at 0 and leaves the old list in place.
                    skip = skip - limit;
                }
            } else if (flag.equals(HOME_MODULE_SUB_FLAG)) {
                // The service reply has no paging, so it changes neither skip nor isfresh.
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                // A non-200 reply or a null message leaves the previous service list and adapter
                // as they were.
                if (code.equals("200") && object != null) {
                    String jsonMessage = JsonTools.objectToJsonString(object);
                    homeModuleSubBeanList = JsonTools.jsonStringToList(jsonMessage, HomeModuleSubBean.class);
                    // An empty or missing service list clears the grid, so no tap reads a row
                    // that is gone.
                    if (homeModuleSubBeanList != null && homeModuleSubBeanList.size() > 0) {
                        // A new adapter is built for every non-empty reply.
                        HomeModuleSubAdapter homeModuleSubAdapter = new HomeModuleSubAdapter(mcontext, homeModuleSubBeanList);
                        fragment_second_bdmk_listServe.setAdapter(homeModuleSubAdapter);
                    } else {
                        fragment_second_bdmk_listServe.setAdapter(null);
                    }

                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Ends the pull animation, whether the user's pull or showScrollRefreshView started it.
        fragment_first_scrollView.onRefreshComplete();
    }

    @Override
    public void onLoadContributorError(String error, String flag) {
        // Only a failed news load-more rolls skip back; a failed service request changes nothing.
        if (flag.equals(HOME_NEWS) && !isfresh) {
            skip = skip - limit;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the class name plus id, so each module counts as its own page; it
        // matches onPageStart in onResume.
        MobclickAgent.onPageEnd(EightModuleFragment.class.getSimpleName()
                + id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the instance whose tag plus id equals the application's marker reloads on resume;
        // for example, id 7 matches EightModuleFragment7. Other instances request nothing here.
        if (myApplication.getInformationFragmentSelected() != null
                && myApplication.getInformationFragmentSelected().equals(
                eightModuleFragmentTag + id)) {
            // A resume reload restarts at the first page and, since isfresh is true, also
            // refetches the service list.
            isfresh = true;
            skip = 0;
            showData();
        }
        MobclickAgent.onPageStart(EightModuleFragment.class.getSimpleName()
                + id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
