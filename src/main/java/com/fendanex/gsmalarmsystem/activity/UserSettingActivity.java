/*
 * Edits one saved user record: the name, the four-digit device password, the device phone number
 * and the device model. When a UserBean arrives under the "obj" extra, the screen fills its fields
 * from it and later updates that row; otherwise saving creates a new row. The model is picked from
 * a dropdown popup, which also changes the icon. Saving validates the fields and then inserts or
 * updates through DBHelper. The screen closes only when the database accepts the change.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

import java.util.regex.Pattern;

/**
 * 作用： 用户信息设置界面
 * 
 */
public class UserSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mEtPaw, mEtTel, mEtName;
	private Button mTvDeviceName, btn_device_icon1;
	private UserBean mBean;
	/**
	 * Becomes false once an existing bean arrives; savaUser uses it to choose between insert and
	 * update.
	 */
	private boolean isNew = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		Intent mIntent = getIntent();
		// The views must be bound before the bean's values are copied into them below.
		initView();
		mBean = (UserBean) mIntent.getSerializableExtra("obj");
		if (mBean != null){
			isNew = false;
			mTvDeviceName.setText(mBean.getDevicetitle());
			mEtPaw.setText(mBean.getDevicepaw());
			mEtTel.setText(mBean.getDevicetel());
			mEtName.setText(mBean.getUsername());
			String deviceName = mBean.getDevicetitle();
			// Uses the same name-to-icon mapping as the popup's item listener, so both must be
			// changed together. A name outside these five leaves the icon as the layout sets it.
			if ("KR-7016G".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
			} else if ("KR-G11".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
			} else if ("KR-G12".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
			} else if ("KR-5800G".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
			} else if ("KR-6120G".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
			}
		}
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void initView() {
		mTvDeviceName = (Button) findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);
		btn_device_icon1 = (Button)findViewById(R.id.btn_device_icon1);
		mEtPaw = (EditText) findViewById(R.id.et_device_paw);
		mEtTel = (EditText) findViewById(R.id.et_device_number);
		mEtName = (EditText) findViewById(R.id.et_user_name);
	}

	/**
	 * 作用： 保存用户信息
	 */
	private void savaUser() {

		// The checks run in order and stop at the first failure, so each tap shows at most one
		// message.
		if (viewIsEmpty(mEtName, getResources().getString(R.string.txt_userName)))
			return;
		if (viewIsEmpty(mEtPaw, getResources().getString(R.string.txt_pwd)))
			return;
		if (viewIsEmpty(mEtTel, getResources().getString(R.string.txt_deviceName)))
			return;
		String pwdStr = mEtPaw.getText().toString().trim();
		// matches() must cover the whole text, so the password must be exactly four digits: "1234"
		// passes, while "123" and "12345" fail.
		Pattern p = Pattern.compile("^\\d{4}");
		if (!p.matcher(pwdStr).matches()) {
			Toast.makeText(
					UserSettingActivity.this,
					getResources().getString(R.string.please_input_password),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String deviceNum = mEtTel.getText().toString().trim();
		if(TextUtils.isEmpty(deviceNum)){
			Toast.makeText(UserSettingActivity.this, getResources().getString(R.string.phone_number_is_11), Toast.LENGTH_SHORT).show();
			return;
		}

		// A new bean is made only for inserts. In edit mode the received bean keeps its id, which
		// alterUserAll needs to find the row and to leave that row out of the duplicate-name
		// check.
		if(isNew){
			mBean = new UserBean();
		}
		mBean.setDevicepaw(pwdStr);
		// The phone number and name are stored as typed, without the trimming the password gets.
		mBean.setDevicetel(mEtTel.getText().toString());
		// The model is taken from the button's text: whatever the popup last set, or what the bean
		// supplied.
		mBean.setDevicetitle(mTvDeviceName.getText().toString());
		mBean.setUsername(mEtName.getText().toString());
		if(isNew){
			// insertUserBody returns -1 when the username already exists, and in that case the
			// screen stays open.
			long insertStatus = DBHelper.getInstance(UserSettingActivity.this)
					.insertUserBody(mBean);
			if (insertStatus == -1) {
				ToastShow.showMessage(UserSettingActivity.this, getResources().getString(R.string.deviceName_or_userName_is_exist));
				return;
			}
		}else if (DBHelper.getInstance(UserSettingActivity.this).alterUserAll(mBean) == -1) {
			// Another user already has the name: nothing changes and the screen stays open.
			ToastShow.showMessage(UserSettingActivity.this, getResources().getString(R.string.deviceName_or_userName_is_exist));
			return;
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_finish:
			savaUser();
			break;
		case R.id.tv_account:
			Log.d("Result", "poupwindow---->");
			showPoupwindow(mTvDeviceName);
			break;
		default:
			break;
		}
	}

	public PopupWindow showPoupwindow(View anchor) {
		// The popup lists these names in this order.
		final String[] list = { "KR-7016G", "KR-G11", "KR-G12" , "KR-5800G" ,"KR-6120G"};
		View view = getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.text_item, R.id.tv, list);
		lv.setAdapter(adapter);
		// The popup is as wide as the anchor button's measured width.
		final PopupWindow popup = new PopupWindow(view,
				anchor.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting an item sets the button text that savaUser later stores as the device
				// title.
				String deviceName = adapter.getItem(position);
				mTvDeviceName.setText(deviceName);
				if ("KR-7016G".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
				} else if ("KR-G11".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
				} else if ("KR-G12".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
				}  else if ("KR-5800G".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
				} else if ("KR-6120G".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
				} 
				popup.dismiss();
			}
		});
		// With a background set and the popup both outside-touchable and focusable, a tap outside
		// it closes it without a choice.
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.poup_list_bg));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAsDropDown(anchor, 0, 0);
		return popup;
	}
}
