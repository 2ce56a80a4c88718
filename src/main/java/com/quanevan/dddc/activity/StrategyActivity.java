/*
 * Tips screen that loads a drawable bitmap off the main thread. onCreate shows a progress bar and
 * starts ImgRun, which decodes the image through FileUtil.readBitMap. ImgRun posts message 1 with
 * the bitmap, or message 2 on any exception. The handler closes the progress bar and then either
 * shows the image or finishes.
 */
package com.quanevan.dddc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.utils.FileUtil;

/**
 *  
 * 窍门攻略页面
 * 类名--StrategyActivity
 *
 */
public class StrategyActivity extends BasicActivity{
	private ImageButton btnback;
	private TextView txttitle;
	private ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy);
		img = (ImageView) findViewById(R.id.imgstrategy);
		btnback = (ImageButton) findViewById(R.id.ib_back);
		txttitle=(TextView)findViewById(R.id.tv_title);
		txttitle.setText("搭车攻略");
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The handler closes this in both outcomes.
		showProgressBar(this, "请稍等...");	
		new Thread(new ImgRun()).start();
	}
	
	/**
	 * Inner class, so it can reach StrategyActivity.this and the handler field.
	 */
	class ImgRun implements Runnable{
		@Override
		public void run() {
			try {
				Bitmap bmp = FileUtil.readBitMap(StrategyActivity.this, R.drawable.gonglue);
				Message msg=new Message();
				msg.what=1;
				msg.obj=bmp;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg=new Message();
				msg.what=2;
				handler.sendMessage(msg);
			}
		}	
	}
	
	/**
	 * Built with no Looper while the activity is constructed, so handleMessage runs on the main
	 * thread, where the ImageView may be updated.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				closeProgressBar();
				img.setImageBitmap((Bitmap)msg.obj);
				break;
			case 2:
				closeProgressBar();
				// A failed load closes the screen instead of leaving it blank.
				finish();
				break;
			default:
				break;
			}
		}
	};
}
