/*
 * Home tab: three buttons send one-digit commands by SMS to the stored device number, and a
 * checkbox sends one of two commands and saves its state for the current user. When the view is
 * built the checkbox state is restored from the database before its listener is attached, so
 * restoring it sends no message and writes nothing.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

public class HomePager1Fragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private TextView btnBufang;
	private TextView btnChefang;
	private TextView btnBufangliushou;
	private CheckBox cb;

	private SMS sms;
	private String password;

	private SharedPreferences preferences;

	public static HomePager1Fragment newInstance() {
		HomePager1Fragment fragment = new HomePager1Fragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager1, container, false);
		preferences = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		btnBufang = (TextView) view.findViewById(R.id.btn_bufang);
		btnChefang = (TextView) view.findViewById(R.id.btn_chefang);
		btnBufangliushou = (TextView) view.findViewById(R.id.btn_liushoubufang);
		cb=(CheckBox)view.findViewById(R.id.btn_jidianqi);
		// This runs before setOnCheckedChangeListener below, so setChecked here does not call
		// onCheckedChanged.
		DianQiKaiGuanBean bean=DBHelper.getInstance(getActivity()).queryDeviceKaiGuany(preferences.getString("user_name", ""));
		if(bean!=null){
			// The state is stored as the text "true" or "false"; Boolean.parseBoolean gives false
			// for any other value.
			cb.setChecked(Boolean.parseBoolean(bean.getDianqi()));
		}
		cb.setOnCheckedChangeListener(this);
		btnBufang.setOnClickListener(this);
		btnChefang.setOnClickListener(this);
		btnBufangliushou.setOnClickListener(this);
		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bufang:
			// Each command is the password followed by one digit and "#"; password "1234" gives
			// "12341#".
			sms.sendSMS(password + "1#");
			break;
		case R.id.btn_chefang:
			sms.sendSMS(password + "0#");
			break;
		case R.id.btn_liushoubufang:
			sms.sendSMS(password + "2#");
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The user's row also holds the CID, so it is updated rather than replaced by a new one.
		DianQiKaiGuanBean bean=DBHelper.getInstance(getActivity()).queryDeviceKaiGuany(preferences.getString("user_name", ""));
		// A user with no saved row gets a new bean on their first toggle.
		if(bean==null){
			bean=new DianQiKaiGuanBean();
		}
		bean.setUsername(preferences.getString("user_name", ""));
		switch (buttonView.getId()) {
		case R.id.btn_jidianqi:
			if (isChecked) {
				// Checking sends digit 3 and unchecking sends digit 4, and the stored text follows
				// the checkbox state.
				sms.sendSMS(password + "3#");
				bean.setDianqi("true");
			} else {
				sms.sendSMS(password + "4#");
				bean.setDianqi("false");
			}
			break;

		}
		// The bean is written after the message is sent, so the saved state follows the last
		// toggle.
		DBHelper.getInstance(getActivity()).insertrDeviceKaiGuan(bean);
	}
}
