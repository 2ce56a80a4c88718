/*
 * Tests the points mall: each test logs in, opens GoodsListActivity from the main screen's rel1
 * entry, and waits for the balance and the goods list to load in the background. Paging is
 * triggered by scrolling near the end, and a reload by a pull gesture made of raw touch events.
 * Exchanges, the detail screen, the history and a recharge are checked through the UI and through
 * lastRequest on the stub server. The recharge test flips a static switch on PayTask and resets it
 * in a finally block, so later tests start unpaid again.
 */
package com.quanevan.dddc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quanevan.dddc.activity.BankOrderActivity;
import com.quanevan.dddc.activity.GoodsHistoryActivity;
import com.quanevan.dddc.activity.GoodsListActivity;
import com.quanevan.dddc.activity.MainActivity;
import com.quanevan.dddc.activity.ProductionDetailActivity;
import com.quanevan.dddc.activity.ShopActivity;
import com.quanevan.dddc.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The points mall: goods, exchange, detail, history, recharge and the bank order. */
public class MallTest extends AppTest {

	/**
	 * The user decides the starting balance: the first user shows 300, and the second cannot
	 * afford the first good.
	 */
	private static GoodsListActivity mall(String user) throws Exception {
		MainActivity main = login(user, "123456");
		click(main, R.id.rel1);
		GoodsListActivity mall = next(main, GoodsListActivity.class);
		// The balance and the goods arrive separately, so both are awaited; the row count includes
		// the footer row, so more than one row means at least one good has arrived.
		waitFor(() -> !text(mall, R.id.tv_my_money).isEmpty() && goods(mall).getCount() > 1);
		return mall;
	}

	private static ListView goods(GoodsListActivity mall) {
		// The pull-to-refresh view wraps a plain ListView, and rows and selection live on that
		// inner list.
		return ((PullToRefreshListView) mall.findViewById(R.id.lv_goods)).getRefreshableView();
	}

	/** Confirms the exchange dialog that is showing. */
	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
	}

	@Test
	public void goodsArePagedAndPullingDownReloadsThemFirstPage() throws Exception {
		GoodsListActivity mall = mall("13800000001");
		assertEquals("300", text(mall, R.id.tv_my_money));
		ListView list = goods(mall);
		assertEquals("加油卡50元", rowText(list, 0, R.id.tv_content));
		// scrolling to the last row loads the next pages until one comes back empty
		list.setSelection(list.getCount() - 2);
		// Page 1 gives 6 rows, including the footer; page 2 brings the count to 8.
		waitFor(() -> list.getCount() == 8);
		list.setSelection(list.getCount() - 2);
		// Row 7 is the footer, a bare TextView; once page 3 comes back empty it reads "no more
		// data".
		waitFor(() -> "没有更多数据了".equals(((TextView) list.getAdapter().getView(7, null, list)).getText().toString()));
		list.setSelection(list.getCount() - 2);
		// The sleep and the idle give any further load a chance to start, so the next assertion
		// shows that no page 4 was requested after the empty page.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lastRequest("GetCommodityList").contains("<PageIndex>3<"));

		// The list is scrolled back to its top first, where the pull gesture is made.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView pull = (PullToRefreshListView) mall.findViewById(R.id.lv_goods);
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y position at x 50: down at 10, moves to 100 and 400, and
		// up at 400, which makes a 390-pixel drag downward.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0));
		}
		// A reload asks for page 1 again, and the list drops back from 8 rows to 6.
		waitFor(() -> lastRequest("GetCommodityList").contains("<PageIndex>1<") && list.getCount() == 6);
	}

	@Test
	public void exchangeFromTheListLowersTheBalance() throws Exception {
		GoodsListActivity mall = mall("13800000003");
		int before = Integer.parseInt(text(mall, R.id.tv_my_money));
		// Builds row 1's view and presses its own pay button, without opening the detail screen.
		View row = goods(mall).getAdapter().getView(1, null, goods(mall));
		row.findViewById(R.id.btn_pay).performClick();
		confirmDialog();
		waitForToast("兑换成功");
		// Row 1's good costs 30, so the balance has to drop by exactly that amount.
		waitFor(() -> text(mall, R.id.tv_my_money).equals(String.valueOf(before - 30)));

		// a mall screen left with Back no longer listens for the balance broadcast
		int listening = shadowOf(mall.getApplication()).getRegisteredReceivers().size();
		// A second mall screen built without an Intent registers one more receiver on the
		// application.
		ActivityController<GoodsListActivity> left = Robolectric.buildActivity(GoodsListActivity.class).setup();
		assertEquals(listening + 1, shadowOf(mall.getApplication()).getRegisteredReceivers().size());
		click(left.get(), R.id.ib_back);
		// Back is pressed before the rest of the lifecycle runs, and after destroy the receiver
		// count is back to its earlier value.
		left.pause().stop().destroy();
		assertEquals(listening, shadowOf(mall.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void aGoodAboveTheBalanceShowsNoPayAndIsRefused() throws Exception {
		GoodsListActivity mall = mall("13800000002");
		View row = goods(mall).getAdapter().getView(0, null, goods(mall));
		// The second user's balance is below row 0's price, so only the btn_pay_no variant is
		// visible.
		assertEquals(View.GONE, row.findViewById(R.id.btn_pay).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pay_no).getVisibility());
		goods(mall).performItemClick(row, 0, 0);
		ProductionDetailActivity detail = next(mall, ProductionDetailActivity.class);
		// The detail screen still offers confirm, and the refusal comes back as a toast.
		click(detail, R.id.btn_confirm);
		confirmDialog();
		waitForToast("叮叮币不足");
	}

	@Test
	public void detailShowsTheGoodAndExchangesIt() throws Exception {
		GoodsListActivity mall = mall("13800000003");
		// Row 2 turns into the request for CID 3 once the detail screen opens.
		goods(mall).performItemClick(null, 2, 0);
		ProductionDetailActivity detail = next(mall, ProductionDetailActivity.class);
		// The title and content are on screen before the detail request is awaited, so they come
		// from the list row's data.
		assertEquals("停车券", text(detail, R.id.tv_title));
		assertEquals("两小时停车", text(detail, R.id.tv_content));
		waitFor(() -> lastRequest("GetCommodityDetail").contains("<CID>3</CID>"));
		click(detail, R.id.btn_confirm);
		confirmDialog();
		waitForToast("兑换成功");
	}

	@Test
	public void historyShowsTheTotalsAndPagesTheTrades() throws Exception {
		GoodsListActivity mall = mall("13800000001");
		click(mall, R.id.ib_right);
		GoodsHistoryActivity history = next(mall, GoodsHistoryActivity.class);
		waitFor(() -> !text(history, R.id.tv_my_money).isEmpty());
		// The history header shows this user's totals: 80 and 50.
		assertEquals("80", text(history, R.id.tv_my_money));
		assertEquals("50", text(history, R.id.tv_pay_count));
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.lv_history)).getRefreshableView();
		assertEquals("奖励", rowText(list, 0, R.id.tv_name));
		assertEquals("出账", rowText(list, 0, R.id.tv_status));
		assertEquals("2014-05-06 09:00:00", rowText(list, 0, R.id.tv_time));
		assertEquals("兑换商品", rowText(list, 4, R.id.tv_name));
		list.setSelection(list.getCount() - 2);
		// Scrolling to the end loads the next page, and the count goes to 7.
		waitFor(() -> list.getCount() == 7);
		assertEquals("搭车收入", rowText(list, 5, R.id.tv_name));
		assertEquals("进账", rowText(list, 5, R.id.tv_status));
	}

	@Test
	public void rechargeIsRefusedUnpaidAndRaisesTheBalanceWhenPaid() throws Exception {
		GoodsListActivity mall = mall("13800000003");
		int before = Integer.parseInt(text(mall, R.id.tv_my_money));
		click(mall, R.id.ll_top);
		ShopActivity shop = next(mall, ShopActivity.class);
		click(shop, R.id.rbtn_100);
		// Choosing the 100 option shows the price with a currency sign.
		assertEquals("￥100元", text(shop, R.id.tv_rmb));
		click(shop, R.id.rl_pay_zhifubao);
		// With the switch off, a payment attempt ends as unfinished and no recharge is made.
		waitForToast("支付未完成");
		PayTask.setPaidForTest(true);
		try {
			click(shop, R.id.rl_pay_zhifubao);
			waitForToast("充值成功");
		} finally {
			// The switch is static, so it is reset even when the paid attempt fails.
			PayTask.setPaidForTest(false);
		}
		// Logging in and opening the mall again reloads the balance, which must now be 100 higher.
		mall = mall("13800000003");
		assertEquals(String.valueOf(before + 100), text(mall, R.id.tv_my_money));
		// The earlier shop screen is still usable, and bank payment opens BankOrderActivity.
		click(shop, R.id.rl_pay_yinhang);
		assertEquals("银行卡支付", text(next(shop, BankOrderActivity.class), R.id.tv_title));
	}
}
