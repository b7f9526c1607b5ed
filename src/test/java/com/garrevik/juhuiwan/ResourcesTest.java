package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt builds load under Robolectric, and the ids that the code uses as numbers keep their values. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void numericIdsReachTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131427563, R.id.hp_title_text);
        assertEquals(2131427654, R.id.swipe_card_panel);
        assertEquals("已完成 3 轮", context.getString(2131296391, 3));
        assertEquals(R.string.spy_take_photo_hint, 2131296318);
        assertNotNull(context.getResources().getDrawable(2130837913, null));
        assertEquals("drawable/hp_slot_enabled", context.getResources().getResourceName(2130837516).split(":")[1]);
    }
}
