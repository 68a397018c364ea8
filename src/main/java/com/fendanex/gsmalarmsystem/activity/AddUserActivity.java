/*
 * Collects a user's name, password and device number, plus a device model picked from a drop-down,
 * and stores them as one UserBean row through DBHelper before closing. The model button opens a
 * popup list; choosing an entry sets the button text and swaps the icon shown beside it. Tapping
 * finish runs the save, which stops early if a checked text field is empty; back closes without
 * saving.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;

public class AddUserActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Free-text inputs; the model is held as the text of mTvDeviceName rather than in an EditText.
	 */
	private EditText mEtPaw,mEtTel,mEtName;
	private Button mTvDeviceName;
	private Button btn_device_icon1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		initView();
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}
	
	private void initView() {
		mTvDeviceName = (Button) findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);
		btn_device_icon1=(Button)findViewById(R.id.btn_device_icon1);
		mEtPaw = (EditText) findViewById(R.id.et_device_paw);
		mEtTel = (EditText) findViewById(R.id.et_device_number);
		mEtName = (EditText) findViewById(R.id.et_user_name);

	}
	
	private void savaUser() {
		// The || chain short-circuits, so viewIsEmpty runs on the fields in the order name,
		// password, number and stops at the first one it reports as empty; the model text is not
		// part of this check.
		if(viewIsEmpty(mEtName,getResources().getString(R.string.txt_userName)) || viewIsEmpty(mEtPaw,getResources().getString(R.string.txt_pwd))||viewIsEmpty(mEtTel,getResources().getString(R.string.txt_deviceName))){
			return;
		}
		UserBean userBean = new UserBean();
		userBean.setDevicepaw(mEtPaw.getText().toString());
		userBean.setDevicetel(mEtTel.getText().toString());
		// The device title comes from the model button's label, so whatever was last chosen in the
		// popup, or the layout's initial text, is what gets saved.
		userBean.setDevicetitle(mTvDeviceName.getText().toString());
		userBean.setUsername(mEtName.getText().toString());

		DBHelper.getInstance(AddUserActivity.this).insertUserBody(userBean);
		// The screen closes only after the insert has been issued.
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
			showPoupwindow(mTvDeviceName);
			break;
		}
	}
	
	/**
	 * Builds a fresh popup on each call. Its width is the anchor's measured width, so the list
	 * lines up under the button, and its height wraps the five entries. The popup is returned,
	 * though the caller here ignores it.
	 */
	public PopupWindow showPoupwindow(View v) {
		String[] list = { "KR-7016G", "KR-G11","KR-G12","KR-5800G","KR-6120G" };
		View popview = getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) popview.findViewById(R.id.lv);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.text_item, R.id.tv, list);
		lv.setAdapter(adapter);
		final PopupWindow popup = new PopupWindow(popview, v.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				String str=adapter.getItem(position);
				mTvDeviceName.setText(str);
				// Each model string maps to its own icon; a string with no match would leave the
				// previous icon in place.
				if("KR-7016G".equals(str)){
				 btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
				}else if ("KR-G11".equals(str)) {
				  btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
				}else if ("KR-G12".equals(str)) {
					  btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
					}else if ("KR-5800G".equals(str)) {
					  btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
					}else if ("KR-6120G".equals(str)) {
						  btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
						}
				// Closes the list as soon as a choice is made.
				popup.dismiss();
			}
		});
		// The background drawable, together with outside-touchable and focusable, lets a tap
		// outside the popup or the back key close it without making a choice.
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_list_bg));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAsDropDown(v, 0, 0);
		return popup;
	}
}
