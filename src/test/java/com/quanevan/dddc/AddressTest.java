/*
 * Drives ChooseAddressAcivity, where the list shows three saved slots and then the address
 * history, and typing into the address field replaces those rows with search hits. A screen opened
 * without a "tag" extra answers a tapped row with a result Intent carrying "dizhi", "jing" and
 * "wei". A screen opened with a tag stores the tapped hit in that slot and returns no result
 * Intent. Voice search goes through NoticeChooseActivity, and the test hands its result back to
 * the chooser through receiveResult. Saved slots and history carry over to later screens within
 * one test.
 */
package com.quanevan.dddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.quanevan.dddc.activity.MainActivity;
import com.quanevan.dddc.activity.publicsh.ChooseAddressAcivity;
import com.quanevan.dddc.activity.publicsh.NoticeChooseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Choosing an address: the saved slots, the history, typed and spoken search. */
public class AddressTest extends AppTest {

	/**
	 * Starts the chooser directly rather than through the main screen; a null tag gives the
	 * choosing mode, and "2" gives the slot-setting mode used below.
	 */
	private static ChooseAddressAcivity open(String tag) {
		return focused(start(ChooseAddressAcivity.class, new Intent().putExtra("tag", tag)));
	}

	/** Robolectric keeps the focus apart from the views: the address field has it, as on a device. */
	private static <T extends Activity> T focused(T screen) {
		// Returns the same instance, so callers can wrap start or next with it inline.
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.edtaddress));
		return screen;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.addresslistview);
	}

	/**
	 * No row view is passed, and the row index doubles as the item id.
	 */
	private static void tap(ListView list, int row) {
		list.performItemClick(null, row, row);
	}

	@Test
	public void typedSearchIsReturnedAndKeptInTheHistory() throws Exception {
		// Reaches the chooser the way a user would, from the main screen's rel5 entry.
		MainActivity main = login("13800000001", "123456");
		click(main, R.id.rel5);
		ChooseAddressAcivity choose = focused(next(main, ChooseAddressAcivity.class));
		// Before any search there are only the three slots, and the first one is still unset.
		assertEquals(3, list(choose).getCount());
		assertEquals("未设置", rowText(list(choose), 0, R.id.txtaddress));
		// The space in the query still finds two hits, and the first of them is the station shown
		// below.
		type(choose, R.id.edtaddress, "北京 站");
		assertEquals(2, list(choose).getCount());
		assertEquals("北京西站", rowText(list(choose), 0, R.id.txtaddress));
		assertEquals("北京市丰台区莲花池东路118号", rowText(list(choose), 0, R.id.textaddress));
		tap(list(choose), 0);
		assertTrue(choose.isFinishing());
		Intent result = shadowOf(choose).getResultIntent();
		// The returned address is the row's name followed directly by its street text: "北京西站" plus
		// "北京市丰台区莲花池东路118号".
		assertEquals("北京西站北京市丰台区莲花池东路118号", result.getStringExtra("dizhi"));
		assertEquals("39.894902", result.getStringExtra("jing"));
		assertEquals("116.321477", result.getStringExtra("wei"));

		ChooseAddressAcivity again = open(null);
		// A fresh screen now lists four rows: the three slots plus the hit chosen above, stored as
		// history at index 3.
		assertEquals(4, list(again).getCount());
		assertEquals("北京西站", rowText(list(again), 3, R.id.txtaddress));
		tap(list(again), 3);
		assertEquals("北京西站北京市丰台区莲花池东路118号", shadowOf(again).getResultIntent().getStringExtra("dizhi"));
	}

	@Test
	public void aTaggedTapStoresThatSlotAndAnEmptySlotIsIgnored() throws Exception {
		ChooseAddressAcivity setting = open("2");
		type(setting, R.id.edtaddress, "天安门");
		tap(list(setting), 0);
		assertTrue(setting.isFinishing());
		// Setting a slot finishes the screen without any result Intent.
		assertEquals(null, shadowOf(setting).getResultIntent());

		ChooseAddressAcivity choose = open(null);
		assertEquals(3, list(choose).getCount());
		// Slot tag "2" shows up in row 1, with the name and street joined in the single txtaddress
		// field.
		assertEquals("天安门北京市东城区长安街", rowText(list(choose), 1, R.id.txtaddress));
		tap(list(choose), 0);
		// Row 0 is still unset, so tapping it leaves the screen open.
		assertFalse(choose.isFinishing());
		tap(list(choose), 1);
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals("天安门北京市东城区长安街", result.getStringExtra("dizhi"));
		assertEquals("39.908692", result.getStringExtra("jing"));
	}

	@Test
	public void aSearchWithNoHitsSaysSo() throws Exception {
		ChooseAddressAcivity choose = open(null);
		type(choose, R.id.edtaddress, "天安门");
		// A query with hits comes first, so the empty list afterwards shows that the earlier hits
		// were cleared rather than never loaded.
		type(choose, R.id.edtaddress, "火星基地");
		assertEquals("没有此条地点", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(choose).getCount());
		assertFalse(choose.isFinishing());

		// The voice screen is started without an Intent, and it asks the recognizer on its own as
		// it opens.
		NoticeChooseActivity voice = start(NoticeChooseActivity.class, null);
		spoken(voice, "火星基地");
		assertEquals("没有此条地点", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) voice.findViewById(R.id.listaddress)).getCount());
	}

	/** Answers the speech recognizer that the voice screen started, as the host's recognizer would. */
	private static void spoken(NoticeChooseActivity voice, String words) {
		// Taking the started Intent off the queue also serves as the request key for
		// receiveResult.
		Intent speech = shadowOf(voice).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		shadowOf(voice).receiveResult(speech, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
	}

	@Test
	public void aSpokenAddressIsPassedOnToTheCaller() throws Exception {
		ChooseAddressAcivity choose = open(null);
		click(choose, R.id.btnvoice);
		// Peeking leaves the request in the queue for next to consume, while keeping it as the key
		// for the answer at the end.
		Intent request = shadowOf(choose).peekNextStartedActivity();
		NoticeChooseActivity voice = next(choose, NoticeChooseActivity.class);
		spoken(voice, "清华大学");
		assertEquals("清华大学", text(voice, R.id.iat_text));
		ListView hits = (ListView) voice.findViewById(R.id.listaddress);
		assertEquals(1, hits.getCount());
		// In the voice list, the name and street are joined inside the textcity field.
		assertEquals("清华大学北京市海淀区双清路30号", rowText(hits, 0, R.id.textcity));
		tap(hits, 0);
		assertTrue(voice.isFinishing());
		// The finished voice screen's result code and Intent are handed to the chooser by hand,
		// which then finishes with them.
		shadowOf(choose).receiveResult(request, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
		assertTrue(choose.isFinishing());
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals("清华大学北京市海淀区双清路30号", result.getStringExtra("dizhi"));
		assertEquals("40003050", result.getStringExtra("jing"));
		assertEquals("116326830", result.getStringExtra("wei"));
	}
}
