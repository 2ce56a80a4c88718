/*
 * Robolectric tests that drive the log-in, registration and password-reset screens and check that
 * each main-menu entry starts its screen. They also run the GetPersonInto task and the
 * GetTaskResponseList poller directly. The assertions fix the exact Chinese labels, toasts and
 * replies expected, such as user id "5" for a new account and balance "300", so changing screen
 * text or reply data breaks them.
 */
package com.quanevan.dddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quanevan.dddc.activity.ChangeHeadPhotoActivity;
import com.quanevan.dddc.activity.ConfirmActivity;
import com.quanevan.dddc.activity.ContactorActivity;
import com.quanevan.dddc.activity.GoodsListActivity;
import com.quanevan.dddc.activity.LoginActivity;
import com.quanevan.dddc.activity.MainActivity;
import com.quanevan.dddc.activity.StrategyActivity;
import com.quanevan.dddc.activity.SystemMsgActivity;
import com.quanevan.dddc.activity.publicsh.ChooseAddressAcivity;
import com.quanevan.dddc.activity.register.RegisterActivity;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.server.GetPersonInto;
import com.quanevan.dddc.server.GetTaskResponseList;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.vo.Person;
import com.quanevan.dddc.vo.TaskResponse;
import com.quanevan.dddc.vo.UserInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, log-in, registration, a new password, the main screen and the two public calls. */
public class AccountTest extends AppTest {

	@Test
	public void launcherShowsTheLogInForm() {
		LoginActivity login = start(LoginActivity.class, null);
		// Texts are compared exactly, so any label change in resources must be mirrored here.
		assertEquals("手机号", ((android.widget.EditText) login.findViewById(R.id.accountedit)).getHint().toString());
		assertEquals("登录", text(login, R.id.loginbtn));
		assertEquals("没有账号？注册", text(login, R.id.textnonumber));
		assertEquals("忘记密码", text(login, R.id.textpassword));
	}

	@Test
	public void logInKeepsTheAccountAndUploadsThePushToken() throws Exception {
		login("13800000001", "123456");
		assertEquals("13800000001", UserInfo.sharedUserInfo().userName);
		// only the account name is kept on the device, not the password
		assertEquals("13800000001", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
				.getString("username", null));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).contains("password"));
		// Waits until a SendPushToken request carries the registration id.
		waitFor(() -> lastRequest("SendPushToken").contains(YztApplication.registrationID));
		// This guards the wait above: contains("") holds for any string, so an empty id would let
		// the wait pass without checking anything.
		assertFalse(YztApplication.registrationID.isEmpty());
	}

	@Test
	public void wrongPasswordFails() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.accountedit, "13800000001");
		type(login, R.id.password, "wrong");
		click(login, R.id.loginbtn);
		waitForToast("登录失败");
		// No screen may open after a failed log-in.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerLeadsToTheIdentityCheckWithTheNewId() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.textnonumber);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.edtphonenum, "13900000009");
		type(register, R.id.et_pwd_one, "abc123");
		click(register, R.id.btnnext);
		ConfirmActivity confirm = next(register, ConfirmActivity.class);
		// The new account's id reaches the identity screen as extra userId.
		assertEquals("5", confirm.getIntent().getStringExtra("userId"));

		// the same account again is refused with the server's message
		register = start(RegisterActivity.class, new Intent().putExtra("flag", 1));
		type(register, R.id.edtphonenum, "13900000009");
		type(register, R.id.et_pwd_one, "abc123");
		click(register, R.id.btnnext);
		waitForToast("该账号已注册");
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.textpassword);
		RegisterActivity reset = next(login, RegisterActivity.class);
		type(reset, R.id.edtphonenum, "13800000004");
		type(reset, R.id.et_pwd_one, "newpass");
		click(reset, R.id.btnnext);
		// A successful reset closes the screen, and logging in with the new password proves the
		// change took effect.
		waitFor(reset::isFinishing);
		login("13800000004", "newpass");

		reset = start(RegisterActivity.class, new Intent().putExtra("flag", 2));
		type(reset, R.id.edtphonenum, "13700000000");
		type(reset, R.id.et_pwd_one, "x");
		click(reset, R.id.btnnext);
		waitForToast("用户不存在");
		// An unknown number leaves the screen open after the toast.
		assertFalse(reset.isFinishing());
	}

	@Test
	public void mainScreenOpensEachScreen() throws Exception {
		MainActivity main = login("13800000001", "123456");
		// entries and screens are parallel arrays, so clicking entries[i] must start screens[i].
		int[] entries = { R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5 };
		Class<?>[] screens = { GoodsListActivity.class, SystemMsgActivity.class, ContactorActivity.class,
				StrategyActivity.class, ChooseAddressAcivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own click started.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void getPersonIntoHandsOverThePerson() throws Exception {
		// Filled by the responder callback; waitFor then polls until a result arrives.
		List<BaseDataService.DataServiceResult> results = new ArrayList<>();
		new GetPersonInto(RuntimeEnvironment.getApplication(), new BaseDataService.DataServiceResponder() {
			public void onFailure() {
			}

			public void onResult(BaseDataService.DataServiceResult result) {
				results.add(result);
			}
		}, request("GetUserInfo", "1"), "GetUserInfo").execute();
		waitFor(() -> !results.isEmpty());
		// The task hands over its parsed value in the result field, cast here to Person.
		Person person = (Person) results.get(0).result;
		assertEquals("张伟", person.getName());
		assertEquals("300", person.getCurrencyAmount());
	}

	@Test
	public void taskRepliesArePolledEveryTenSecondsWhileRunning() {
		List<Message> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles a message once handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};
		YztApplication.isRuningResponse = true;
		// an earlier screen's poller: the later screen's handler and request take its place
		GetTaskResponseList.getInstance(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()),
				"<Request/>");
		// Posting the returned Runnable starts the first poll when the main looper next runs its
		// queue.
		handler.post(GetTaskResponseList.getInstance(RuntimeEnvironment.getApplication(), handler,
				request("GetTaskResponseList", "0")));
		shadowOf(Looper.getMainLooper()).idle();
		// The first message must have what 102 and a list of replies as obj.
		assertEquals(102, messages.get(0).what);
		assertEquals("王芳", ((List<TaskResponse>) messages.get(0).obj).get(0).getReplierName());
		// Ten more seconds must yield exactly one more message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(2, messages.size());
		// Clearing the flag stops polling: twenty more seconds add no message and leave nothing
		// queued.
		YztApplication.isRuningResponse = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(2, messages.size());
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** A request of the app's form, for the calls whose callers build their own. */
	private static String request(String action, String userId) {
		// Uses the same element layout as XmlUtil's builder, with one UserID field and fixed
		// credentials. For example, request("GetUserInfo", "1") ends in
		// <Body><ReqGetUserInfo><UserID>1</UserID></ReqGetUserInfo></Body></Request>, and there is
		// no XML declaration.
		return "<Request><Header><Action>" + action + "</Action><UserName>13800000001</UserName>"
				+ "<Password>123456</Password></Header><Body><Req" + action + "><UserID>" + userId + "</UserID></Req"
				+ action + "></Body></Request>";
	}
}
