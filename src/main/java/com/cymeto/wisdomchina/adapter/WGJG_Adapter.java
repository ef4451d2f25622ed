/*
 * Lists CommonNewsListBean entries as collapsible item_wgjg rows whose body is an HTML detail page
 * shown in a WebView. Tapping a row's header opens it and asks ContributorPresenter for that
 * entry's detail by fid. The adapter is itself the presenter's ContributorView, so the answer
 * comes back through onLoadContributorSuccess. The row that receives the answer is the one held in
 * the holder field set by getWangGeJiGou, and that field is the only link between a request and
 * its later callback. getView resets each recycled row to closed before binding the click handler.
 */
package com.cymeto.wisdomchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchina.R;
import com.cymeto.wisdomchina.Tools.JsonTools;
import com.cymeto.wisdomchina.callback.ContributorView;
import com.cymeto.wisdomchina.constant.Constant;
import com.cymeto.wisdomchina.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchina.javaBean.NewsDetailBean;
import com.cymeto.wisdomchina.javaBean.RespObj;
import com.cymeto.wisdomchina.presenter.ContributorPresenter;

import java.util.List;

/**
 * 功能描述：网格机构
 */
public class WGJG_Adapter extends BaseAdapter implements ContributorView {

    /**
     * Tags detail requests, so onLoadContributorSuccess handles only responses that carry this
     * flag.
     */
    private final String DETAIL_FLAG = "DETAIL_FLAG";
    private Context context;
    private List<CommonNewsListBean> messageBeen;
    private ContributorPresenter contributorPresenter;
    /**
     * The row most recently opened. getView's local holder shadows this name, so only
     * getWangGeJiGou changes this field.
     */
    ViewHolder holder;

    public WGJG_Adapter(Context activity, List<CommonNewsListBean> messageBeen) {
        this.context = activity;
        this.messageBeen = messageBeen;

        // Passing this makes the adapter the receiver of the presenter's callbacks.
        contributorPresenter = new ContributorPresenter(this, context);

    }

    @Override
    public int getCount() {
        return messageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wgjg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row starts closed, whatever the item it showed before.
        holder.item_wgjg_title.setText(messageBeen.get(position).getName());
        holder.item_wgjg_webView.setVisibility(View.GONE);
        holder.item_wgjg_xian.setVisibility(View.GONE);
        holder.item_wgjg_image.setImageResource(R.mipmap.lists2x);

        // The click listener is set again on each bind, so it always captures the current position
        // and holder, not those of the row's previous item.
        bindEvent(holder, position);
        return convertView;
    }

    /**
     * Holds one row's clickable header, title, expand icon, detail WebView and divider.
     */
    public class ViewHolder {

        private RelativeLayout item_wgjg_RLT;

        private TextView item_wgjg_title;

        private ImageView item_wgjg_image;

        //网页
        private WebView item_wgjg_webView;

        private View item_wgjg_xian;


        public ViewHolder(View view) {
            item_wgjg_RLT = (RelativeLayout) view.findViewById(R.id.item_wgjg_RLT);
            item_wgjg_title = (TextView) view.findViewById(R.id.item_wgjg_title);
            item_wgjg_image = (ImageView) view.findViewById(R.id.item_wgjg_image);
            item_wgjg_webView = (WebView) view.findViewById(R.id.item_wgjg_webView);
            item_wgjg_xian = view.findViewById(R.id.item_wgjg_xian);
        }
    }


    /**
     * Does nothing: no progress is shown while a detail loads.
     */
    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * 网格机构
     * @param data
     * @param flag
     */
    @Override
    public void onLoadContributorSuccess(String data, String flag) {
        // Any exception from parsing or loading is caught and dropped, so a malformed response
        // leaves the row as it was.
        try {
            // Responses carrying any other flag are ignored.
            if (flag.equals(DETAIL_FLAG)) {
                //Json转换成Java对象
                RespObj respObj = JsonTools.jsonStringToObject(data, RespObj.class);

                // Only a code of "200" with a non-null message is used; other responses leave the
                // WebView unchanged.
                String code = respObj.getCode();
                Object message = respObj.getMessage();

                if (code.equals("200") && message != null) {
                    // The message arrives typed as Object, so it is written back to JSON and
                    // parsed a second time as NewsDetailBean.
                    String messageString = JsonTools.objectToJsonString(message);
                    NewsDetailBean newsDetailBean = JsonTools.jsonStringToObject(messageString, NewsDetailBean.class);

                    if (newsDetailBean != null) {

                        // The detail's info HTML is wrapped between Constant.Head_string and
                        // Constant.foot_string to form the page.
                        String body = Constant.Head_string + newsDetailBean.getInfo() + Constant.foot_string;
                        // These settings and the page go to the WebView in the holder field, which
                        // is the row opened last, not necessarily the row whose request answered.
                        holder.item_wgjg_webView.getSettings().setDefaultTextEncodingName("UTF-8");
                        // SINGLE_COLUMN fits the content to the view's width, and turning overview
                        // mode off keeps the page at normal scale instead of zoomed out.
                        holder.item_wgjg_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        holder.item_wgjg_webView.getSettings().setLoadWithOverviewMode(false);
                        // Given as text with a UTF-8 encoding, so the page is read as UTF-8 and a
                        // '#' or '%' in it is kept as it is.
                        holder.item_wgjg_webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Does nothing, and neither does onLoadContributorError, so a failed request leaves the opened
     * row's WebView as it was.
     */
    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    /**
     * 获取网格机构
     */

    private void getWangGeJiGou(int position, ViewHolder holder) {

        // fid names the entry to fetch; Constant.CIDNUMBER and DETAIL_FLAG are sent with it to the
        // presenter.
        String fid = messageBeen.get(position).getFid();

        contributorPresenter.getCommonNewsDetail(fid, Constant.CIDNUMBER, DETAIL_FLAG);

        // Stored for onLoadContributorSuccess. Opening another row before the answer arrives
        // points the field at that row instead.
        this.holder = holder;
    }

    /**
     * 绑定事件
     */

    private void bindEvent(final ViewHolder holder, final int postion) {

        // The open state is read from the WebView's visibility, so getView's reset to GONE also
        // resets this toggle.
        holder.item_wgjg_RLT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening a row fetches its detail again each time; closing only hides the views.
                // Each row opens or closes by its own state.
                boolean isclick = holder.item_wgjg_webView.getVisibility() != View.VISIBLE;

                if (isclick) {
                    holder.item_wgjg_webView.setVisibility(View.VISIBLE);
                    holder.item_wgjg_xian.setVisibility(View.VISIBLE);
                    holder.item_wgjg_image.setImageResource(R.mipmap.listx2x);
                    // The views are made visible before the request goes out, so a recycled row
                    // shows whatever its WebView last held until the answer arrives.
                    getWangGeJiGou(postion, holder);
                } else {
                    holder.item_wgjg_webView.setVisibility(View.GONE);
                    holder.item_wgjg_xian.setVisibility(View.GONE);
                    holder.item_wgjg_image.setImageResource(R.mipmap.lists2x);
                }
            }
        });
    }
}
