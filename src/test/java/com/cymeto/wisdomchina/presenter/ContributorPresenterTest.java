/*
 * Sends three publish requests whose number fields cannot be parsed ("." as an area, an empty sex
 * or age) and checks that ContributorPresenter reports each one to its ContributorView as an error
 * followed by a complete, never as a success.
 */
package com.cymeto.wisdomchina.presenter;

import static org.junit.Assert.assertEquals;

import com.cymeto.wisdomchina.callback.ContributorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The publish requests whose number fields the presenter parses. */
@RunWith(RobolectricTestRunner.class)
public class ContributorPresenterTest {

    @Test
    public void aNumberFieldThatDoesNotParseIsHeardAsAFailedRequest() {
        // Records every callback with its flag, in the order it arrives.
        final List<String> heard = new ArrayList<>();
        ContributorPresenter presenter = new ContributorPresenter(new ContributorView() {
            @Override
            public void onLoadContributorStart(String flag) {
                heard.add("start " + flag);
            }

            @Override
            public void onLoadContributorSuccess(String message, String flag) {
                heard.add("success " + flag);
            }

            @Override
            public void onLoadContributorError(String message, String flag) {
                heard.add("error " + flag);
            }

            @Override
            public void onLoadContributorComplete(String flag) {
                heard.add("complete " + flag);
            }
        }, RuntimeEnvironment.getApplication());
        // an area of "." (the decimal keyboard allows it), an empty sex, an empty age
        presenter.getReleaseBuilding("2031954678", "1", "张先生", "1", "", "13800000000", "金融大厦", ".", "200", "300",
                "中山路1号", "写字楼", "building");
        presenter.getReleaseCompany("2031954678", "1", "张先生", "", "13800000000", "星光科技", "金融大厦", "50", "软件",
                "", "中山路1号", "软件公司", "", "company");
        // The sex here is the int 1, so only the empty age string stands as a bad number.
        presenter.getCommunitySubmit("1", "2031954678", "1", "张先生", 1, "", "13800000000", "中山路1号", "助餐", 1, "submit");
        // The assertion follows the calls with no looper idling, so these callbacks are expected
        // before the calls return. Each request ends its own error/complete pair before the next
        // one starts.
        assertEquals(Arrays.asList("error building", "complete building", "error company", "complete company",
                "error submit", "complete submit"), heard);
    }
}
