/*
 * Shows a settings page for zones. Two header rows expand and collapse their child rows, other
 * rows open activities, and two search rows send a query text to the alarm device. findViews loads
 * the device number, password and device name from shared preferences and shows or hides the
 * network and CID rows by device name. For the search rows, onClick records action and either
 * sends a fixed command at once or opens a number picker whose range depends on the device. The
 * picker callback then pads the chosen number by device name and uses action to pick the command
 * prefix.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class HomePager3Fragment extends Fragment implements OnClickListener {

	private SharedPreferences preferences;//获取SharedPreferences对象
	private SMS sms;
	private String password;
	/**
	 * Written by both search cases in onClick and read by the picker callback. It is set even on
	 * the path that sends a command directly without a picker.
	 */
	private String action = "";
	private String deviceName;
	private DateTimePick dateTimePick = null;
	

	private LinearLayout 
	layoutSettingFangquSMS,
	layoutSetFangquSMS,
	layoutSearchFangquSMS,
	layoutFangquAttr,
	layoutFangquSet,
	layoutFangquSearch,
	layoutFangquInternet,
	layoutBaojinPassword,
	layoutCID;
	private ImageView iv_fangqubaojin;
	private ImageView ivFangquAttr;
	private ImageView 
	divider1,
	divider2,
	divider3,
	divider4;
	
	public static HomePager3Fragment newInstance() {
		HomePager3Fragment fragment = new HomePager3Fragment();
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager3, container, false);
		// This must come before findViews, which reads the device number, password and name from
		// these preferences.
		preferences = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews(view);
		
		return view;
	}
	private void findViews(View view){
		layoutSettingFangquSMS = (LinearLayout)view.findViewById(R.id.layout_setting_fangqu_sms);
		layoutSetFangquSMS = (LinearLayout)view.findViewById(R.id.layout_set_fangqu_sms);
		layoutSearchFangquSMS = (LinearLayout)view.findViewById(R.id.layout_search_fangqu_sms);
		layoutBaojinPassword = (LinearLayout)view.findViewById(R.id.layout_baojin_password);
		layoutCID = (LinearLayout)view.findViewById(R.id.layout_cid_number);
		layoutFangquAttr = (LinearLayout)view.findViewById(R.id.layout_fangqu_attr);
		layoutFangquSet = (LinearLayout)view.findViewById(R.id.layout_fangqu_set);
		layoutFangquSearch = (LinearLayout)view.findViewById(R.id.layout_fangqu_search);
		layoutFangquInternet = (LinearLayout)view.findViewById(R.id.layout_fangqu_internet);
		
		layoutSettingFangquSMS.setClickable(true);
		layoutSetFangquSMS.setClickable(true);
		layoutSearchFangquSMS.setClickable(true);
		layoutBaojinPassword.setClickable(true);
		layoutCID.setClickable(true);
		layoutFangquAttr.setClickable(true);
		layoutFangquSet.setClickable(true);
		layoutFangquSearch.setClickable(true);
		layoutFangquInternet.setClickable(true);
		
		layoutSettingFangquSMS.setOnClickListener(this);
		layoutSetFangquSMS.setOnClickListener(this);
		layoutSearchFangquSMS.setOnClickListener(this);
		layoutBaojinPassword.setOnClickListener(this);
		layoutCID.setOnClickListener(this);
		layoutFangquAttr.setOnClickListener(this);
		layoutFangquSet.setOnClickListener(this);
		layoutFangquSearch.setOnClickListener(this);
		layoutFangquInternet.setOnClickListener(this);
		iv_fangqubaojin = (ImageView)view.findViewById(R.id.iv_fangqubaojin);
		ivFangquAttr = (ImageView)view.findViewById(R.id.iv_fangqu_attr);
		
		divider1 = (ImageView)view.findViewById(R.id.divider1);
		divider2 = (ImageView)view.findViewById(R.id.divider2);
		divider3 = (ImageView)view.findViewById(R.id.divider3);
		divider4 = (ImageView)view.findViewById(R.id.divider4);
		
		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Device names not listed here leave the network and CID rows at the layout's own
		// visibility.
		if("KR-7016G".equals(deviceName)){
			layoutFangquInternet.setVisibility(View.VISIBLE);
			layoutCID.setVisibility(View.VISIBLE);
		}else if("KR-G11".equals(deviceName) 
				|| "KR-G12".equals(deviceName) 
				|| "KR-5800G".equals(deviceName) 
				|| "KR-6120G".equals(deviceName)){
			layoutFangquInternet.setVisibility(View.GONE);
			layoutCID.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layout_setting_fangqu_sms:
			// Acts as a toggle: if either child shows, both children and their dividers are hidden
			// with a right arrow; otherwise all of them are shown with a down arrow.
			if(layoutSetFangquSMS.getVisibility() == View.VISIBLE ||
					layoutSearchFangquSMS.getVisibility() == View.VISIBLE){
				
				layoutSetFangquSMS.setVisibility(View.GONE);
				layoutSearchFangquSMS.setVisibility(View.GONE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}else{
				
				layoutSetFangquSMS.setVisibility(View.VISIBLE);
				layoutSearchFangquSMS.setVisibility(View.VISIBLE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.layout_set_fangqu_sms:
			intent.setClass(getActivity(), FangquSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_search_fangqu_sms:
			action = "search_fangqu_sms";
			
			// For these two device names the query is one fixed command with no zone number, so no
			// picker opens.
			if("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)){
				sms.sendSMS(password + "80#");
			}else{
				// A local bound, separate from any field. An unlisted device name reaches
				// setDateTime with 0.
				int endNum = 0;
				if("KR-7016G".equals(deviceName)){
					endNum = 16;
				}else if("KR-5800G".equals(deviceName)){
					endNum = 99;
				}else if("KR-6120G".equals(deviceName)){
					endNum = 120;
				}
				setDateTime("", 8, endNum);
			}
			break;
			
		case R.id.layout_baojin_password://密码修改
			intent.setClass(getActivity(), UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_cid_number://CID号设置
			intent.setClass(getActivity(), UpdateCIDActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_attr:
			// Follows the same toggle pattern as the SMS group above, for the attribute child rows
			// and dividers three and four.
			if(layoutFangquSet.getVisibility() == View.VISIBLE ||
					layoutFangquSearch.getVisibility() == View.VISIBLE){
				
				layoutFangquSet.setVisibility(View.GONE);
				layoutFangquSearch.setVisibility(View.GONE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
			}else{
				
				layoutFangquSet.setVisibility(View.VISIBLE);
				layoutFangquSearch.setVisibility(View.VISIBLE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
			}
			
			break;
			
		case R.id.layout_fangqu_set:
			intent.setClass(getActivity(), FangquAttrActivity.class);
			startActivity(intent);
			break;
			
		case R.id.layout_fangqu_search:
			action = "search_fangqu_attr";
			
			// Mirrors the SMS search case, with a different fixed command and a different prefix
			// in the callback.
			if("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)){
				sms.sendSMS(password + "23#");
			}else{
				int endNum = 0;
				if("KR-7016G".equals(deviceName)){
					endNum = 16;
				}else if("KR-5800G".equals(deviceName)){
					endNum = 99;
				}else if("KR-6120G".equals(deviceName)){
					endNum = 120;
				}
				setDateTime("", 8, endNum);
			}
			break;
		case R.id.layout_fangqu_internet://防区联网信息设置
			intent.setClass(getActivity(), FangquInternetActivity.class);
			startActivity(intent);
			break;	
		}	
	}

	/**
	 * Builds a new picker on each call and attaches the listener before showing it. For type 8 the
	 * range starts at 1, and the title and label ask for a zone number.
	 */
	private void setDateTime(String date, int type, int endNum) {
		dateTimePick = new DateTimePick(getActivity(), date, type);
		this.addDialogListener();

		if (type == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
		}
		dateTimePick.show(date);
	}

	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String number) {
				String finalString = number;
				// The padding width follows the device name rather than the picker bound: two
				// digits for the models whose bound is 16 or 99, three for the one whose bound is
				// 120. For example, "5" becomes "05" or "005", and other names send the number as
				// picked. A value longer than the width keeps only its trailing digits.
				if("KR-7016G".equals(deviceName) 
						|| "KR-5800G".equals(deviceName)){
					finalString = ("00"+number).substring(("00" + number).length() - 2);
				}else if("KR-6120G".equals(deviceName)){
					finalString = ("000" + number).substring(("000" + number).length() - 3);
				}
				// The action field decides the two-digit prefix placed between the password and
				// the padded number. Any other action value sends nothing.
				if("search_fangqu_sms".equals(action)){
					sms.sendSMS(password + "81" + finalString + "#");
				}else if("search_fangqu_attr".equals(action)){
					sms.sendSMS(password + "60" + finalString + "#");
				}
			}

			@Override
			public void onDataCanceled(String date) {
			}
		});

	}
}
