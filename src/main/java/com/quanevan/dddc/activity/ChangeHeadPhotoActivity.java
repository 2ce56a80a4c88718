/*
 * Gets a photo from the camera or from the gallery and leaves it in one file under PIC_DIR, named
 * by the caller's "filename" extra. The camera writes straight into that file through
 * EXTRA_OUTPUT. A gallery pick is copied into it after the result comes back. Either way the
 * caller gets RESULT_OK with the file path, or RESULT_CANCELED from the cancel button.
 */
package com.quanevan.dddc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.quanevan.dddc.R;
import com.quanevan.dddc.utils.AppConstants;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选图,存为PIC_DIR/filename,返回其路径path
 */
public class ChangeHeadPhotoActivity extends BasicActivity implements View.OnClickListener {
	private static final int CODE_CAMERA = 1;
	private static final int CODE_ALBUM = 2;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_photo);
		File dir = new File(AppConstants.PIC_DIR);
		// mkdirs creates PIC_DIR and any missing parents, and its return value is ignored, so a
		// directory that already exists is fine.
		dir.mkdirs();
		// The name comes from the starting intent. The same file is both the camera target and the
		// copy destination for gallery picks.
		file = new File(dir, getIntent().getStringExtra("filename"));
		findViewById(R.id.ib_change_photo_take).setOnClickListener(this);
		findViewById(R.id.ib_change_photo_fromalbum).setOnClickListener(this);
		findViewById(R.id.ib_change_photo_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_change_photo_take:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(camera, CODE_CAMERA);
			break;
		case R.id.ib_change_photo_fromalbum:
			Intent album = new Intent(Intent.ACTION_PICK);
			album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ConfirmActivity.IMAGE_UNSPECIFIED);
			startActivityForResult(album, CODE_ALBUM);
			break;
		case R.id.ib_change_photo_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery leaves this page open, so the user can try again or press
		// cancel.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Camera results need no copy because the image is already in file. Only the gallery
		// result carries a content URI in data.
		if (requestCode == CODE_ALBUM) {
			try {
				copy(getContentResolver().openInputStream(data.getData()));
			} catch (IOException e) {
				CommonUtil.showToast(this, "读取图片失败");
				return;
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
		finish();
	}

	private void copy(InputStream in) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		// The whole image is read into memory before it is written to file.
		out.write(NetUtils.readAll(in));
		out.close();
	}
}
