/*
 * Collects a document type, name, document number and front and back photos, then submits them for
 * identity validation. Tapping the type row or either photo opens a child activity.
 * onActivityResult then either writes the chosen type into the label or decodes the returned photo
 * file, shows it, and keeps it as a Base64 JPEG string in front or back. The confirm button checks
 * the number and that all five values are present, then posts them with flag "1". onResult opens
 * the login screen on "200", or resends once with flag "2" and then shows the server's message.
 */
package com.quanevan.dddc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.cfg.YztConfig;
import com.quanevan.dddc.server.PostUserIDEValidationTask;
import com.quanevan.dddc.utils.AppConstants;
import com.quanevan.dddc.utils.Base64Encoder;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.FileUtil;
import com.quanevan.dddc.utils.XmlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份验证（实名认证）
 */
public class ConfirmActivity extends BasicActivity implements
		View.OnClickListener, BaseDataService.DataServiceResponder {

	/** 保存正面图片的标识 */
	public static final int CODE_TAKE_PIC_FRONT = 3;
	/** 保存反面图片的标识 */
	public static final int CODE_TAKE_PIC_BACK = 4;
	/** 选择证件类型的请求码 */
	public static final int CODE_SELECT = 10;
	/** 图片的格式 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/** 裁剪图片的请求码 */
	public static final int CODE_HANDLE_RESULT = 3;

	/** 保存证件类型布局 */
	private RelativeLayout rlCardKinds;
	/** 保存证件类型 */
	private TextView idType;
	/** 保存真实姓名 */
	private EditText etName;
	/** 保存证件号码 */
	private EditText etCardNum;
	/** 保存最近一次拍照的请求码 */
	private int TEMP_CODE = CODE_NONE;
	/** 无 */
	public static final int CODE_NONE = 0;
	/** 保存证件正面照片 */
	private ImageView cardFront;
	/** 保存证件反面照片 */
	private ImageView cardBack;
	/** 保存确认按钮 */
	private Button confirm;
	/** 保存正面图像的Base64字符串 */
	private String front = null;
	/** 保存反面图像的Base64字符串 */
	private String back = null;
	/** 保存选择的证件类型 */
	private String cardType;
	/** 保存真实姓名 */
	private String name;
	/** 保存证件号码 */
	private String cardNum;
	/** 是否已用"2"重新提交过 */
	private boolean resent;
	/** 保存用户进入该界面使用的ID */
	private String uid;
	/** 证件正面照片标识 */
	public static final String NAME_CARD_FRONT = "cardf";
	/** 证件反面照片标识 */
	public static final String NAME_CARD_BACK = "cardb";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmation);
		CommonUtil.initTitle(this, "身份证验证");
		initViews();
	}

	/**
	 * Reads the "userId" extra into uid, which every submission sends; if the extra is missing,
	 * uid stays null.
	 */
	private void initViews() {
		uid = getIntent().getStringExtra("userId");
		rlCardKinds = (RelativeLayout) findViewById(R.id.rl_card_kinds);
		rlCardKinds.setOnClickListener(this);
		idType = (TextView) findViewById(R.id.tv_id_type);
		etName = (EditText) findViewById(R.id.et_name);
		etCardNum = (EditText) findViewById(R.id.et_id_num);
		cardFront = (ImageView) findViewById(R.id.card_front);
		cardFront.setOnClickListener(this);
		cardBack = (ImageView) findViewById(R.id.card_back);
		cardBack.setOnClickListener(this);
		confirm = (Button) findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择证件类型按钮
		case R.id.rl_card_kinds:
			// SelectActivity gets the card-kinds flag, and its reply comes back under CODE_SELECT
			// (10) with the chosen name in the "select" extra.
			Intent intent = new Intent(this, SelectActivity.class);
			intent.putExtra("flag", YztConfig.FLAG_TYPE_CARD_KINDS);
			startActivityForResult(intent, CODE_SELECT);
			break;
		// 正面照片
		case R.id.card_front:
			// The photo screen gets the file name and a code; that same code is used as the
			// request code, so onActivityResult can tell the front photo (3) from the back one
			// (4).
			Intent intent2 = new Intent(this, ChangeHeadPhotoActivity.class);
			intent2.putExtra("filename", NAME_CARD_FRONT);
			intent2.putExtra("code", CODE_TAKE_PIC_FRONT);
			startActivityForResult(intent2, CODE_TAKE_PIC_FRONT);
			break;
		// 反面照片
		case R.id.card_back:
			Intent intent3 = new Intent(this, ChangeHeadPhotoActivity.class);
			intent3.putExtra("filename", NAME_CARD_BACK);
			intent3.putExtra("code", CODE_TAKE_PIC_BACK);
			startActivityForResult(intent3, CODE_TAKE_PIC_BACK);
			break;
		// 确认按钮
		case R.id.btn_confirm:
			// The three values are stored in fields rather than locals because onResult reuses
			// them when it resends with flag "2".
			cardNum = etCardNum.getText().toString().trim();
			name = etName.getText().toString().trim();
			cardType = idType.getText().toString().trim();
			// Accepts 15 to 18 characters: 14 to 17 digits followed by one digit or letter. For
			// example, seventeen digits plus "X" passes, while "12345" or a number with an inner
			// space fails. Spaces at either end were already trimmed above.
			String pat = "^[0-9]{14,17}[A-Za-z0-9]$";
			Pattern p = Pattern.compile(pat);
			Matcher m = p.matcher(cardNum);
			if (!m.matches()) {
				CommonUtil.showToast(this, "请输入正确的身份证号");
				break;
			}
			// front and back stay null until a photo result arrives, so the form cannot be sent
			// before both sides are photographed; an empty type label is rejected as well.
			if (front != null && back != null && !TextUtils.isEmpty(name)
					&& !TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(cardType)) {
				// The first submission passes "1". onResult resubmits the same fields once with "2"
				// when the reply is not "200".
				resent = false;
				// getCardType turns the visible type name into the numeric code that the request
				// carries.
				String xml = XmlUtil.postUserIDEValidation(uid, "1",
						getCardType(cardType), cardNum, front, back, name);
				PostUserIDEValidationTask task = new PostUserIDEValidationTask(
						this, xml, "PostUserIDEValidation", this);
				// The reply comes back to onResult, with this activity as responder, under the
				// action name "PostUserIDEValidation".
				task.execute();
			} else {
				CommonUtil.showToast(this, "请完善信息");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled child result leaves the current type, previews and Base64 strings unchanged,
		// and in that case the superclass handler is not called.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == CODE_SELECT && data != null) {
				String kinds = data.getStringExtra("select");
				idType.setText(kinds);
			} else if (requestCode == CODE_TAKE_PIC_FRONT) {
				TEMP_CODE = requestCode;
				Bundle extras = data.getExtras();
				if (extras != null) {
					// 取得SDCard卡中图片
					File file = new File(extras.getString("path"));
					Bitmap photo = FileUtil.decodeFile(file, 512);
					cardFront.setImageBitmap(photo);
					// 压缩为JPEG并转为Base64字符串
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					// Quality 100 keeps full JPEG quality, so the size of the Base64 string sent
					// to the server follows the decoded bitmap size.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, bao);
					byte[] b = bao.toByteArray();
					if (b != null) {
						// A retaken photo overwrites the earlier string; submission sends this
						// string, not the file.
						front = new String(Base64Encoder.encode(b));
					}
				}
			} else if (requestCode == CODE_TAKE_PIC_BACK) {
				TEMP_CODE = requestCode;
				Bundle extras = data.getExtras();
				if (extras != null) {
					// 取得SDCard卡中图片
					File file = new File(extras.getString("path"));
					Bitmap photo = FileUtil.decodeFile(file, 512);
					cardBack.setImageBitmap(photo);
					// 压缩为JPEG并转为Base64字符串
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, bao);
					byte[] b = bao.toByteArray();
					if (b != null) {
						// The back side follows the same path and replaces back on each retake.
						back = new String(Base64Encoder.encode(b));
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 启动系统裁剪图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CODE_HANDLE_RESULT);
	}

	/**
	 * 拍照操作，需要同时指定对应的保存图片的名称
	 * 
	 * @param code
	 * @param imgName
	 */
	private void takePhoto(int code, String imgName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppConstants.PIC_DIR, imgName)));
		startActivityForResult(intent, code);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		// Replies with any other action name are ignored.
		if ("PostUserIDEValidation".equals(result.action)) {
			// On success the login screen opens and this activity finishes, so pressing back does
			// not return to the filled form.
			if ("200".equals(result.msg)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else if (!resent) {
				resent = true;
				// The resend reuses the values captured at the confirm tap, so edits made to the
				// form while waiting are not included.
				String xml = XmlUtil.postUserIDEValidation(uid, "2",
						getCardType(cardType), cardNum, front, back, name);
				PostUserIDEValidationTask task = new PostUserIDEValidationTask(
						this, xml, "PostUserIDEValidation", this);
				task.execute();
			} else {
				// The server's message is cast to String and shown.
				CommonUtil.showToast(this, (String) result.result);
			}
		}
	}

	/**
	 * Maps the displayed document name to a code from "1" to "6", and any other name gives "7";
	 * for example, "护照" gives "4".
	 */
	private String getCardType(String cardName) {
		String cardtype;
		if ("身份证".equals(cardName)) {
			cardtype = "1";
		} else if ("驾照".equals(cardName)) {
			cardtype = "2";
		} else if ("军官证".equals(cardName)) {
			cardtype = "3";
		} else if ("护照".equals(cardName)) {
			cardtype = "4";
		} else if ("港澳通行证".equals(cardName)) {
			cardtype = "5";
		} else if ("入台证".equals(cardName)) {
			cardtype = "6";
		} else {
			cardtype = "7";
		}
		return cardtype;
	}

}
