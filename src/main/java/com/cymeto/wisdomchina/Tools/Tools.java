/*
 * Stateless helpers that screens call directly. Every preference getter and setter goes through
 * one private file opened in MODE_PRIVATE, and each setter writes with commit, so the value is on
 * disk when the call returns. The date helpers build a new SimpleDateFormat on each call and
 * format in the device's default time zone. getToken signs accessKey followed by the decimal text
 * of t and returns lowercase hex.
 */
package com.cymeto.wisdomchina.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cymeto.wisdomchina.constant.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers: shared preferences in the Constant.SHAREPREFERENCEKEY file, the phone check,
 * date formats, dip2px, the pull-to-refresh labels and the request token.
 */
public class Tools {

    // 1开头的11位手机号
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(Constant.SHAREPREFERENCEKEY, Context.MODE_PRIVATE);
    }

    public static boolean getSharedPreferencesboolen(String key, boolean defValue, Context context) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setSharedPreferencesboolen(String key, boolean value, Context context) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static String getSharedPreferencesStrings(String key, String defValue, Context context) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void setSharedPreferencesStrings(String key, String value, Context context) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 判断手机号
     */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, eleven in all, so spaces or a +86 prefix fail.
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * 秒数转为 yyyy-MM-dd
     */
    public static String timedate(String time) {
        // The input is Unix seconds as text; multiplying by 1000 gives the milliseconds Date
        // expects, and a non-numeric string throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time) * 1000L));
    }

    /**
     * 秒数转为 yyyy-MM-dd HH:mm
     */
    public static String timesTwo(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000L));
    }

    /**
     * 毫秒数转为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatData(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 今天 HH:mm、昨天 HH:mm 或 yyyy-MM-dd
     */
    public static String formatDateTime(String time) {
        // Text that does not parse with this pattern is returned unchanged by the catch below
        // rather than throwing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse(time);
        } catch (Exception e) {
            return time;
        }
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // today becomes midnight at the start of the current day and yesterday the midnight before
        // it; any time at or after today's midnight, future times included, counts as today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        current.setTime(date);
        if (!current.before(today)) {
            // Indexes 11 to 16 cut HH:mm out of the full yyyy-MM-dd HH:mm:ss text, and 0 to 10 cut
            // the date, so the input must keep its two-digit fields.
            return "今天 " + time.substring(11, 16);
        } else if (!current.before(yesterday)) {
            return "昨天 " + time.substring(11, 16);
        }
        return time.substring(0, 10);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 列表下拉、上拉的提示文字
     */
    public static void showRefreshView(PullToRefreshListView listView) {
        // The proxy for (true, false) covers only the pull-down header and the one for (false,
        // true) only the pull-up footer, so each end gets its own three labels.
        setLabels(listView.getLoadingLayoutProxy(true, false), "下拉刷新", "正在刷新...", "松开刷新");
        setLabels(listView.getLoadingLayoutProxy(false, true), "上拉加载更多", "正在加载...", "松开加载更多");
    }

    public static void showScrollRefreshView(PullToRefreshScrollView scrollView) {
        setLabels(scrollView.getLoadingLayoutProxy(true, false), "下拉刷新", "正在刷新...", "松开刷新");
        setLabels(scrollView.getLoadingLayoutProxy(false, true), "上拉加载更多", "正在加载...", "松开加载更多");
    }

    private static void setLabels(ILoadingLayout layout, String pull, String refreshing, String release) {
        layout.setPullLabel(pull);
        layout.setRefreshingLabel(refreshing);
        layout.setReleaseLabel(release);
    }

    /**
     * 请求头token：以secretKey为密钥对 accessKey + t 做HmacSHA256，转为十六进制
     */
    public static String getToken(String accessKey, Long t, String secretKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256"));
        byte[] bytes = mac.doFinal((accessKey + t).getBytes("UTF-8"));
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from being sign-extended, so each of the 32
            // HMAC bytes becomes exactly two hex digits, 64 characters in all.
            token.append(String.format("%02x", b & 0xff));
        }
        return token.toString();
    }
}
