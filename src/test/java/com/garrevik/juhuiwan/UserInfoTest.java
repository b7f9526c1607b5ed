/*
 * Walks the profile screen through its two editors: the nickname editor refuses a blank and a
 * sensitive name before it accepts one and finishes, then the sex editor finishes on its first
 * choice. Each editor is built from the intent the profile started, and the profile is paused,
 * stopped and resumed around them as Android would, so its labels are read back only after it
 * resumes.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The profile: the nickname is edited (empty and sensitive names refused), the sex chosen. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	@Test
	public void editNicknameAndSex() {
		ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
		info.get().findViewById(R.id.profile_nicheng_label).performClick();
		UserNameEditActivity edit = Robolectric.buildActivity(UserNameEditActivity.class,
				shadowOf(info.get()).getNextStartedActivity()).setup().get();
		// The profile is covered by the editor, as on a device.
		info.pause().stop();

		EditText input = (EditText) edit.findViewById(R.id.nicheng_txt);
		// Whitespace alone counts as empty and gets the not-empty toast.
		input.setText("  ");
		edit.findViewById(R.id.profile_nicheng_save).performClick();
		assertEquals(edit.getString(R.string.nicheng_not_empty), ShadowToast.getTextOfLatestToast());
		input.setText("admin");
		edit.findViewById(R.id.profile_nicheng_save).performClick();
		// The editor stays open after a refused name; only a valid name finishes it.
		assertEquals(edit.getString(R.string.nicheng_not_sensor), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		input.setText("Alice");
		edit.findViewById(R.id.profile_nicheng_save).performClick();
		assertTrue(edit.isFinishing());

		// Restarting the profile lets it show the saved nickname before the sex editor opens.
		info.restart().resume();
		info.get().findViewById(R.id.profile_sex_label).performClick();
		UserSexEditActivity sex = Robolectric.buildActivity(UserSexEditActivity.class,
				shadowOf(info.get()).getNextStartedActivity()).setup().get();
		// The second choice is female, as the last assertion shows.
		sex.findViewById(R.id.choice2).performClick();
		assertTrue(sex.isFinishing());
		// Another pause and resume makes the profile read the sex just saved.
		info.pause().resume();
		assertEquals("Alice", ((TextView) info.get().findViewById(R.id.nicheng)).getText().toString());
		assertEquals(info.get().getString(R.string.female),
				((TextView) info.get().findViewById(R.id.userSex)).getText().toString());
	}
}
