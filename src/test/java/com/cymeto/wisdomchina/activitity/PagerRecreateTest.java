package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The screens whose pages are fragments: turned (recreated), they save their state again without a crash. */
public class PagerRecreateTest extends AppTest {

    @Test
    public void pagedScreensSaveTheirStateAfterARecreate() {
        // The preview screen needs no data to be set up before it is turned.
        saveAfterRecreate(Robolectric.buildActivity(AdvanceActivity.class).setup());

        HomeActivity home = launch(HomeActivity.class);
        MyApplication application = (MyApplication) home.getApplication();
        // the home tab fills the eight-module lists that EightModuleActivity reads
        assertTrue(waitFor(() -> application.getEightModuleId() != null));
        // as a tap on the second module of the home grid opens it
        saveAfterRecreate(Robolectric.buildActivity(EightModuleActivity.class,
                new Intent(home, EightModuleActivity.class).putExtra("position", 1)).setup());
    }

    /**
     * Settling before the recreate lets pending work land on the first instance. Settling after it
     * lets the new pages attach before their state is saved a second time, which is the save the
     * class promises survives.
     */
    private static void saveAfterRecreate(ActivityController<?> controller) {
        settle();
        controller.recreate();
        settle();
        controller.saveInstanceState(new Bundle());
    }
}
