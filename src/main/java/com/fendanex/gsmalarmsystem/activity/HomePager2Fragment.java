/*
 * Shows a settings page whose rows either expand and collapse groups of child rows, open other
 * activities, or send text commands to the alarm device. findViews reads the device number,
 * password and device name from shared preferences, builds the SMS sender, and sets endNum from
 * the device name. onClick then handles every row tap. For the two delay rows, onClick stores
 * action, setDateTime opens a number picker bounded by endNum, and the picker listener zero-pads
 * the chosen value and sends the command, so action and endNum must be set before the picker is
 * shown.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class HomePager2Fragment extends Fragment implements OnClickListener {

	private SharedPreferences preferences;//获取SharedPreferences对象
	private SMS sms;
	private String password = "";
	/**
	 * Set by onClick just before the picker opens and read later by the picker callback to choose
	 * the command prefix. It stays empty until a delay row is tapped.
	 */
	private String action = "";
	/**
	 * Serves as the picker's upper bound and also sets the padding width in the picker callback.
	 * It stays 0 when the stored device name matches none of the listed models.
	 */
	private int endNum = 0;
	private String deviceName = "";
	private DateTimePick dateTimePick = null;
	
	private LinearLayout 
	layoutYujin,
	layoutYujinPhone,
	layoutYujinSMS,
	layoutDate,
	layoutInternet,
	layoutWired,
	layoutDingshi,
	layoutYanchiBufang,
	layoutYanchiBaojin,
	layoutGengxin,
	layoutChaxun;
	private ImageView 
	divider1,
	divider2,
	divider3,
	divider4,
	divider5,
	divider6,
	divider7;
	private ImageView ivArraw1, ivDate;
	
	public static HomePager2Fragment newInstance() {
		HomePager2Fragment fragment = new HomePager2Fragment();
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager2, container, false);
		// This must run before findViews, which reads the device number, password and name from
		// these preferences.
		preferences = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews(view);
		
		return view;
	}
	private void findViews(View view){
		layoutYujin = (LinearLayout)view.findViewById(R.id.layout_yujinzhanghao);
		layoutYujinPhone = (LinearLayout)view.findViewById(R.id.layout_jiejin_phone);
		layoutYujinSMS = (LinearLayout)view.findViewById(R.id.layout_jiejin_sms);
		layoutDate = (LinearLayout)view.findViewById(R.id.layout_date);
		layoutDingshi = (LinearLayout)view.findViewById(R.id.layout_dingshi);
		layoutGengxin = (LinearLayout)view.findViewById(R.id.layout_gengxin);
		layoutChaxun = (LinearLayout)view.findViewById(R.id.layout_chaxun);
		layoutYanchiBufang = (LinearLayout)view.findViewById(R.id.layout_yanchibufang);
		layoutYanchiBaojin = (LinearLayout)view.findViewById(R.id.layout_yanchibaojin);
		layoutInternet = (LinearLayout)view.findViewById(R.id.layout_internet);
		layoutWired = (LinearLayout)view.findViewById(R.id.layout_wired);
		
		layoutYujin.setClickable(true);
		layoutYujinPhone.setClickable(true);
		layoutYujinSMS.setClickable(true);
		layoutDate.setClickable(true);
		layoutDingshi.setClickable(true);
		layoutYanchiBaojin.setClickable(true);
		layoutYanchiBufang.setClickable(true);
		layoutGengxin.setClickable(true);
		layoutChaxun.setClickable(true);
		layoutInternet.setClickable(true);
		layoutWired.setClickable(true);
		
		layoutYujin.setOnClickListener(this);
		layoutYujinPhone.setOnClickListener(this);
		layoutYujinSMS.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
		layoutInternet.setOnClickListener(this);
		layoutWired.setOnClickListener(this);
		layoutDingshi.setOnClickListener(this);
		layoutYanchiBaojin.setOnClickListener(this);
		layoutYanchiBufang.setOnClickListener(this);
		layoutGengxin.setOnClickListener(this);
		layoutChaxun.setOnClickListener(this);
		
		divider1 = (ImageView)view.findViewById(R.id.divider1);
		divider2 = (ImageView)view.findViewById(R.id.divider2);
		divider3 = (ImageView)view.findViewById(R.id.divider3);
		divider4 = (ImageView)view.findViewById(R.id.divider4);
		divider5 = (ImageView)view.findViewById(R.id.divider5);
		divider6 = (ImageView)view.findViewById(R.id.divider6);
		divider7 = (ImageView)view.findViewById(R.id.divider7);
		
		ivArraw1 = (ImageView)view.findViewById(R.id.iv_yujinzhanghao);
		ivDate = (ImageView)view.findViewById(R.id.iv_date);
		
		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Device names not listed here keep endNum at 0 and leave the internet row at whatever
		// visibility the layout gives it.
		if("KR-7016G".equals(deviceName)){
			endNum = 255;
		}else if("KR-G11".equals(deviceName) 
				|| "KR-G12".equals(deviceName)
				|| "KR-5800G".equals(deviceName)
				|| "KR-6120G".equals(deviceName)){
			endNum = 99;
			layoutInternet.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layout_yujinzhanghao:
			// Acts as a toggle: if either child row shows, both children and their dividers are
			// hidden and the arrow points right; otherwise all of them are shown and the arrow
			// points down.
			if(layoutYujinPhone.getVisibility() == View.VISIBLE ||
					layoutYujinSMS.getVisibility() == View.VISIBLE){
				
				layoutYujinPhone.setVisibility(View.GONE);
				layoutYujinSMS.setVisibility(View.GONE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}else{
				
				layoutYujinPhone.setVisibility(View.VISIBLE);
				layoutYujinSMS.setVisibility(View.VISIBLE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_jiejin_phone:
			intent.setClass(getActivity(), JieJinPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_sms:
			intent.setClass(getActivity(), JieJinSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_date:
			// The test checks four rows, but both branches also hide or show the query row, so
			// that row always follows the other four.
			if(layoutDingshi.getVisibility() == View.VISIBLE ||
					layoutYanchiBaojin.getVisibility() == View.VISIBLE ||
					layoutYanchiBufang.getVisibility() == View.VISIBLE ||
					layoutGengxin.getVisibility() == View.VISIBLE){
				
				layoutDingshi.setVisibility(View.GONE);
				layoutYanchiBaojin.setVisibility(View.GONE);
				layoutYanchiBufang.setVisibility(View.GONE);
				layoutGengxin.setVisibility(View.GONE);
				layoutChaxun.setVisibility(View.GONE);
				ivDate.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
				divider5.setVisibility(View.GONE);
				divider6.setVisibility(View.GONE);
				divider7.setVisibility(View.GONE);
			}else{
				
				layoutDingshi.setVisibility(View.VISIBLE);
				layoutYanchiBaojin.setVisibility(View.VISIBLE);
				layoutYanchiBufang.setVisibility(View.VISIBLE);
				layoutGengxin.setVisibility(View.VISIBLE);
				layoutChaxun.setVisibility(View.VISIBLE);
				ivDate.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				divider5.setVisibility(View.VISIBLE);
				divider6.setVisibility(View.VISIBLE);
				divider7.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.layout_dingshi:
			intent.setClass(getActivity(), DingshiChefangActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_yanchibufang:
			action = "yanchibufang";
			// Type 8 selects the numeric mode set up in setDateTime, and the bound is the endNum
			// field chosen from the device name.
			setDateTime("", 8, endNum);
			break;
		case R.id.layout_yanchibaojin:
			action = "yanchibaojin";
			setDateTime("", 8, endNum);
			break;
		case R.id.layout_gengxin:
			intent.setClass(getActivity(), UpdateTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_chaxun:
			// Sends the query command directly, without a picker. A device name outside both lists
			// sends nothing.
			if("KR-7016G".equals(deviceName) 
					|| "KR-5800G".equals(deviceName)
					|| "KR-6120G".equals(deviceName)){
				sms.sendSMS(password + "56#");
			}else if("KR-G11".equals(deviceName) 
					|| "KR-G12".equals(deviceName)){
				sms.sendSMS(password + "22#");
			}
			break;
			
		case R.id.layout_internet:
			intent.setClass(getActivity(), InternetActivity.class);
			startActivity(intent);
			break;
		}
		
	}

	/**
	 * Builds a fresh picker on every call and attaches the listener before showing it, so the
	 * callback belongs to the current instance. Only type 8 gets the range starting at 0 and the
	 * seconds label.
	 */
	private void setDateTime(String date, int type, int endNum) {
		dateTimePick = new DateTimePick(getActivity(), date, type);
		this.addDialogListener();

		if (type == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(getResources().getString(R.string.second));
		}
		dateTimePick.show(date);
	}

	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String number) {
				Log.d("Result", "number:" + number);
				String zeroString = "";
				// The padding width comes from the digit count of the endNum field, not the
				// parameter: 99 gives two digits and 255 gives three. Any other length, including
				// endNum 0, leaves zeroString empty.
				switch (String.valueOf(endNum).length()) {
				case 2:
					zeroString = "00";
					break;
				case 3:
					zeroString = "000";
					break;
				default:
					break;
				}
				String finalString = "";
				// Keeps the last zeroString.length() characters of the padded value. With endNum
				// 255, a pick of "7" becomes "0007" and then "007"; with endNum 99 it becomes
				// "07". An empty zeroString yields an empty string, and a longer value keeps only
				// its trailing digits.
				finalString = (zeroString + number).substring(((zeroString + number).length() - zeroString.length()));
				// Each branch sends the password, a fixed two-digit code, the padded value and a
				// closing "#". If action matches neither string, nothing is sent.
				if("yanchibaojin".equals(action)){
					sms.sendSMS(password + "52" + finalString + "#");
				}else if("yanchibufang".equals(action)){
					sms.sendSMS(password + "51" + finalString + "#");
				}
			}

			@Override
			public void onDataCanceled(String date) {
			}
		});

	}

}
