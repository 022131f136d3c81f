package com.zy.remote_guardian_parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zy.remote_guardian_parents.activity.StartActivity;
import com.zy.remote_guardian_parents.model.db.DataManager;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenLaterStartOpensMain() {
        StartActivity first = launch(StartActivity.class);
        assertTrue(texts(first.getWindow().getDecorView()).contains("my_engine_id"));
        assertTrue(DataManager.getInstance().isStart());

        StartActivity second = launch(StartActivity.class);
        Intent next = Shadows.shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
