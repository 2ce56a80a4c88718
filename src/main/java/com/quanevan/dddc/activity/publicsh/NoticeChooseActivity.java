/*
 * Picks an address by voice. The platform speech recognizer starts when the page opens and again
 * on each tap of the text. The first recognized phrase is shown and passed to
 * ChooseAddress.search, and the hits fill the list. Tapping a hit returns the "dizhi", "jing" and
 * "wei" extras to the caller with RESULT_OK.
 */
package com.quanevan.dddc.activity.publicsh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.activity.BasicActivity;
import com.quanevan.dddc.adpter.NoticeChooseAddressAdapter;
import com.quanevan.dddc.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 语音选择地址:识别说出的地址,列出查到的地点,返回点选的一条
 */
public class NoticeChooseActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	private static final int CODE_SPEECH = 1;
	private TextView spoken;
	private ListView listView;
	/**
	 * Holds the rows behind the list view. onItemClick reads from it by position, so it is
	 * replaced together with the adapter.
	 */
	private ArrayList<HashMap<Object, Object>> list = new ArrayList<HashMap<Object, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xunfei_addresschoose);
		CommonUtil.initTitle(this, "语音选择地址");
		spoken = (TextView) findViewById(R.id.iat_text);
		listView = (ListView) findViewById(R.id.listaddress);
		listView.setOnItemClickListener(this);
		spoken.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listen();
			}
		});
		listen();
	}

	private void listen() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		try {
			startActivityForResult(intent, CODE_SPEECH);
		} catch (ActivityNotFoundException e) {
			CommonUtil.showToast(this, "没有语音识别");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a cancelled recognizer and a missing intent.
		if (requestCode != CODE_SPEECH || resultCode != RESULT_OK || data == null) {
			return;
		}
		ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (words == null || words.isEmpty()) {
			return;
		}
		// Only the first candidate phrase is shown and searched.
		spoken.setText(words.get(0));
		list = new ChooseAddress().search(words.get(0), this);
		if (list.isEmpty()) {
			CommonUtil.showToast(this, "没有此条地点");
		}
		// An empty result still sets an adapter, which clears the hits of an earlier search.
		listView.setAdapter(new NoticeChooseAddressAdapter(this, (ArrayList) list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<Object, Object> map = list.get(position);
		Intent intent = new Intent();
		// address and xiangaddress are joined with no separator: for "A" and "B" the extra is
		// "AB". If xiangaddress is missing, string concatenation appends "null".
		intent.putExtra("dizhi", map.get("address").toString() + map.get("xiangaddress"));
		intent.putExtra("jing", map.get("jing").toString());
		intent.putExtra("wei", map.get("wei").toString());
		setResult(RESULT_OK, intent);
		finish();
	}
}
