/*
 * Tests the identity form in ConfirmActivity and the screens it opens: SelectActivity for the card
 * type, and ChangeHeadPhotoActivity with the camera for the two card photos. Each opened screen's
 * result is handed back to its caller by hand, through receiveResult and with the request Intent
 * peeked before next consumes it. A media-store provider registered under MediaStore.AUTHORITY
 * answers the platform's call for the camera file. The posted form, the checks on the ID number
 * and missing photos, list selection, album copying, system messages, contacts and the tips
 * picture are each checked through the UI or through lastRequest.
 */
package com.quanevan.dddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanevan.dddc.activity.ChangeHeadPhotoActivity;
import com.quanevan.dddc.activity.ConfirmActivity;
import com.quanevan.dddc.activity.ContactorActivity;
import com.quanevan.dddc.activity.LoginActivity;
import com.quanevan.dddc.activity.MainActivity;
import com.quanevan.dddc.activity.SelectActivity;
import com.quanevan.dddc.activity.StrategyActivity;
import com.quanevan.dddc.activity.SystemMsgActivity;
import com.quanevan.dddc.cfg.YztConfig;
import com.quanevan.dddc.vo.VehicleType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The identity check, the lists to pick from, photos, system messages, contacts and the tips. */
public class ProfileTest extends AppTest {

	/** The host's media scanner, which the platform asks about a camera's file: it keeps the file's address. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Whatever method is asked for, the answer holds a file Uri made from the second argument;
		 * the other members below do no work.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * Returning true marks the provider as loaded.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Writes a picture where the host's camera or album would. */
	private static File picture(File file) throws Exception {
		// The camera's output folder may not exist yet, so it is made before writing.
		file.getParentFile().mkdirs();
		// A plain 64 by 40 blue PNG is enough for the screens to load and show an image.
		Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Answers the request that the screen started with what the opened screen returned. */
	private static void answer(Activity caller, Intent request, Activity opened) {
		// The result is only final once the opened screen is finishing.
		assertTrue(opened.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	/** Picks a row of the list of SelectActivity that the screen opened. */
	private static void select(Activity caller, int row) throws Exception {
		// Peeking leaves the Intent for next to consume, while keeping it as the key that
		// receiveResult matches.
		Intent request = shadowOf(caller).peekNextStartedActivity();
		SelectActivity select = next(caller, SelectActivity.class);
		ListView list = (ListView) select.findViewById(R.id.lv_select);
		list.performItemClick(null, row, row);
		answer(caller, request, select);
	}

	/** Takes a picture for a photo spot through ChangeHeadPhotoActivity and the camera. */
	private static void photo(ConfirmActivity confirm, int spot) throws Exception {
		// Registers the provider before the photo screen starts the camera.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		click(confirm, spot);
		Intent request = shadowOf(confirm).peekNextStartedActivity();
		ChangeHeadPhotoActivity photo = next(confirm, ChangeHeadPhotoActivity.class);
		click(photo, R.id.ib_change_photo_take);
		Intent camera = shadowOf(photo).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture is written exactly where the camera request's EXTRA_OUTPUT points.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(output.getPath()));
		// A camera that writes to EXTRA_OUTPUT answers with RESULT_OK and no data, so null is
		// passed.
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		answer(confirm, request, photo);
	}

	private static ConfirmActivity form(String uid, String number) throws Exception {
		ConfirmActivity confirm = start(ConfirmActivity.class, new Intent().putExtra("userId", uid));
		click(confirm, R.id.rl_card_kinds);
		// Row 1 of the card types is shown as "驾照" and posted as CardType 2, that is, the row
		// index plus one.
		select(confirm, 1);
		type(confirm, R.id.et_name, "李娜");
		type(confirm, R.id.et_id_num, number);
		// The form is only complete with both the front and the back photo taken.
		photo(confirm, R.id.card_front);
		photo(confirm, R.id.card_back);
		return confirm;
	}

	@Test
	public void identityCheckIsPostedAndReturnsToLogIn() throws Exception {
		ConfirmActivity confirm = form("2", "11010519900307123X");
		assertEquals("驾照", text(confirm, R.id.tv_id_type));
		// The taken front photo is shown in its spot as a bitmap.
		assertTrue(((ImageView) confirm.findViewById(R.id.card_front)).getDrawable() instanceof BitmapDrawable);
		click(confirm, R.id.btn_confirm);
		// A successful post leads back to the log-in screen.
		next(confirm, LoginActivity.class);
		String posted = lastRequest("PostUserIDEValidation");
		assertTrue(posted.contains("<Flag>1</Flag>"));
		assertTrue(posted.contains("<CardType>2</CardType>"));
		assertTrue(posted.contains("<CardNo>11010519900307123X</CardNo>"));
		assertTrue(posted.contains("<CardImgFront>/9j/"));
	}

	@Test
	public void aRefusedCheckIsSentAgainWithTwo() throws Exception {
		// User "1"'s first post is not awaited; the second form for the same user is then posted
		// with Flag 2.
		click(form("1", "110105199003071234"), R.id.btn_confirm);
		ConfirmActivity again = form("1", "110105199003071234");
		click(again, R.id.btn_confirm);
		next(again, LoginActivity.class);
		assertTrue(lastRequest("PostUserIDEValidation").contains("<Flag>2</Flag>"));
		// a resend that is refused as well is not sent again: the server's answer is shown
		click(form("99", "110105199003071234"), R.id.btn_confirm);
		waitForToast("用户不存在");
	}

	@Test
	public void aBadNumberOrAMissingPhotoIsNotPosted() throws Exception {
		ConfirmActivity confirm = start(ConfirmActivity.class, new Intent().putExtra("userId", "3"));
		type(confirm, R.id.et_name, "王芳");
		// Four rejected numbers: an empty one, 16 characters, 19 characters, and 18 characters
		// with an X that is not last; each one gives one toast.
		for (String bad : new String[] { "", "1101051990030712", "11010519900307123XX", "1101051990030712X3" }) {
			type(confirm, R.id.et_id_num, bad);
			click(confirm, R.id.btn_confirm);
		}
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		// Fifteen digits pass the number check, as 18 characters ending in X do above.
		type(confirm, R.id.et_id_num, "110105199003071");
		photo(confirm, R.id.card_front);
		click(confirm, R.id.btn_confirm);
		// With only the front photo, the post is refused with the incomplete-information toast,
		// and no screen is started.
		waitForToast("请完善信息");
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void cardTypesAreSentAsTheirCodes() throws Exception {
		ConfirmActivity confirm = form("3", "110105199003071234");
		click(confirm, R.id.rl_card_kinds);
		// Row 6 is shown as "其他" and posted as code 7, again the row index plus one.
		select(confirm, 6);
		assertEquals("其他", text(confirm, R.id.tv_id_type));
		click(confirm, R.id.btn_confirm);
		next(confirm, LoginActivity.class);
		assertTrue(lastRequest("PostUserIDEValidation").contains("<CardType>7</CardType>"));
	}

	@Test
	public void selectReturnsAColourOrTheWholeCarModel() throws Exception {
		// With the colour flag, the list holds colour names, and the chosen one comes back as a
		// plain string under "select".
		SelectActivity colours = start(SelectActivity.class, new Intent().putExtra("flag", YztConfig.FLAG_TYPE_COLOR));
		assertEquals("车辆颜色", text(colours, R.id.tv_title));
		ListView list = (ListView) colours.findViewById(R.id.lv_select);
		assertEquals("红色", rowText(list, 4, R.id.tv_name));
		list.performItemClick(null, 4, 4);
		assertEquals("红色", shadowOf(colours).getResultIntent().getStringExtra("select"));

		ArrayList<VehicleType> models = new ArrayList<>();
		models.add(new VehicleType("11", "大众朗逸"));
		models.add(new VehicleType("12", "丰田卡罗拉"));
		// With the car-model flag, the list comes from the "data" extra, and the whole VehicleType
		// comes back as a parcelable under "select".
		SelectActivity cars = start(SelectActivity.class, new Intent().putExtra("flag", YztConfig.FLAG_TYPE_CAR_MODEL)
				.putParcelableArrayListExtra("data", models));
		list = (ListView) cars.findViewById(R.id.lv_select);
		assertEquals("丰田卡罗拉", rowText(list, 1, R.id.tv_name));
		list.performItemClick(null, 1, 1);
		VehicleType chosen = shadowOf(cars).getResultIntent().getParcelableExtra("select");
		assertEquals("丰田卡罗拉", chosen.getVehicleName());
		assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
	}

	@Test
	public void photoFromTheAlbumIsCopiedAndCancelReturnsNothing() throws Exception {
		// The "filename" extra names the file that the picked picture is copied to.
		ChangeHeadPhotoActivity photo = start(ChangeHeadPhotoActivity.class, new Intent().putExtra("filename", "head"));
		click(photo, R.id.ib_change_photo_fromalbum);
		Intent album = shadowOf(photo).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File picked = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
		// The album's answer carries the picked file as its data Uri.
		shadowOf(photo).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		String path = shadowOf(photo).getResultIntent().getStringExtra("path");
		assertTrue(path.endsWith("/dddc/pic/head"));
		// The copy ends in /dddc/pic/head and has the same byte length as the picked file.
		assertEquals(picked.length(), new File(path).length());

		ChangeHeadPhotoActivity cancelled = start(ChangeHeadPhotoActivity.class,
				new Intent().putExtra("filename", "head"));
		click(cancelled, R.id.ib_change_photo_cancel);
		assertTrue(cancelled.isFinishing());
		// Cancelling finishes the screen with RESULT_CANCELED and no result Intent.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertNull(shadowOf(cancelled).getResultIntent());
	}

	@Test
	public void systemMessagesShowTheirTypeLabels() throws Exception {
		MainActivity main = login("13800000001", "123456");
		click(main, R.id.rel2);
		SystemMsgActivity msgs = next(main, SystemMsgActivity.class);
		ListView list = (ListView) msgs.findViewById(R.id.lv_sysmsg);
		// The adapter is only set once the messages have loaded in the background.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Each row's type label comes from its message type, and the three rows show three
		// different labels.
		assertEquals("系统通知", rowText(list, 0, R.id.tv_type));
		assertEquals("线路消息", rowText(list, 1, R.id.tv_type));
		assertEquals("商品消息", rowText(list, 2, R.id.tv_type));
		assertEquals("您兑换的商品已发出", rowText(list, 2, R.id.tv_content));
	}

	@Test
	public void contactsAreSortedByNameAndAFriendApplicationShowsTheReply() throws Exception {
		MainActivity main = login("13800000001", "123456");
		click(main, R.id.rel3);
		ContactorActivity contacts = next(main, ContactorActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter() != null);
		// The rows come back ordered by name, as the test's name says.
		assertEquals("陈静", rowText(list, 0, R.id.tv_name));
		assertEquals("李娜", rowText(list, 1, R.id.tv_name));
		assertEquals("王芳", rowText(list, 2, R.id.tv_name));
		// Row 1's add button sends a friend application, and FriendID 2 is posted.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnjia).performClick();
		waitForToast("好友申请已发送");
		assertTrue(lastRequest("SendFriendApply").contains("<FriendID>2</FriendID>"));
	}

	@Test
	public void tipsShowThePicture() throws Exception {
		MainActivity main = login("13800000001", "123456");
		click(main, R.id.rel4);
		StrategyActivity tips = next(main, StrategyActivity.class);
		ImageView img = (ImageView) tips.findViewById(R.id.imgstrategy);
		// The picture loads in the background, so the test waits for the drawable before checking
		// it.
		waitFor(() -> img.getDrawable() != null);
		assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
		assertEquals("搭车攻略", text(tips, R.id.tv_title));
	}
}
