/*
 * Lets the user configure one zone of a GSM alarm panel by SMS: pick a zone number in a number
 * dialog, pick a zone type from a grid, set the two radio options, then send. The device model
 * read from preferences decides how many zones the picker offers, which types the grid lists, how
 * the zone number is padded and which command strings go out. The listeners only record choices in
 * the fields fangqu, selected, isWarn and noc; the send button reads them, sends the SMS and saves
 * a record to the database. Picking a zone reloads that record, if one exists, to preselect the
 * saved type and options.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置防区属性
 */
public class FangquAttrActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	// 控件
	private TextView						tvTitle;
	private Button							btnSend, btnBack, etFangqu;
	private GridView						gv;
	// 数据
	private CmdAdapter						adapter;
	private List<CmdBean>					datas;
	private String							password	= "";
	private String							deviceName	= "";
	// 短信工具
	private SMS								sms;
	private SharedPreferences				preferences;
	/**
	 * selected is the grid index of the chosen type, with -1 meaning none chosen yet, which blocks
	 * sending; fangqu is the zone number from the picker and fangquNums is the highest zone the
	 * picker offers.
	 */
	private int								selected	= -1, fangquNums = 0, fangqu;			// 记录点击的Item的position
	/**
	 * isWarn and noc are appended to the SMS as single digits (1/0); their defaults apply if the
	 * user never touches the radio groups.
	 */
	private int								isWarn		= 1;
	// 选择时间的Dialog
	private DateTimePick					dateTimePick	= null;
	private RadioGroup						groupNOC, groupWarn;
	private int								noc			= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_attr);
		// Preferences are loaded before findViews() because findViews reads the device number,
		// password and model from them.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		// initData() must run after findViews(), since it needs gv and the deviceName that
		// findViews() reads.
		initData();
	}

	private void findViews() {

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_attr));

		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (Button) findViewById(R.id.et_fangqu);
		groupNOC = (RadioGroup) findViewById(R.id.group);
		groupWarn = (RadioGroup) findViewById(R.id.group_isWarn);

		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);

		gv = (GridView) findViewById(R.id.gv);
		gv.setOnItemClickListener(this);

		groupNOC.setOnCheckedChangeListener(this);
		groupWarn.setOnCheckedChangeListener(this);
		// The NOC group stays hidden until a zone that needs the extra command is picked in
		// onDateSet.
		groupNOC.setVisibility(View.GONE);

		String phoneNum = preferences.getString("device_number", "");
		// All commands go to the device number stored in preferences; an empty value is passed to
		// SMS unchanged.
		sms = new SMS(this, phoneNum);

		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");

		// Zone count per model: 16, 10, 99 or 120; for any other model name fangquNums stays 0, so
		// the picker's range would end at 0.
		if ("KR-7016G".equals(deviceName)) {
			fangquNums = 16;
		} else {
			if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
				fangquNums = 10;
			} else {
				if ("KR-5800G".equals(deviceName)) {
					fangquNums = 99;
				} else if ("KR-6120G".equals(deviceName)) {
					fangquNums = 120;
				}
			}
		}

	}

	private void initData() {

		// Each model gets its own type list; the code strings are sent to the device, and the
		// names are later matched by resource text in onDateSet, so the KR-7016G list has a delay
		// entry instead of stay.
		if ("KR-7016G".endsWith(deviceName)) {
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_delay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome), "7"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));
		} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
		} else {
			if ("KR-6120G".equals(deviceName)) {
				datas = new ArrayList<CmdBean>();
				datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_welcome), "7"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));
			} else if ("KR-5800G".equals(deviceName)) {
				datas = new ArrayList<CmdBean>();
				datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_welcome), "7"));
				datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));
			}
		}
		adapter = new CmdAdapter(this, datas);
		gv.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// Validates zone first, then type, and stops at the first missing value with a toast, so
		// nothing is sent or saved.
		case R.id.btn_send:// 发送
			if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT).show();
				return;
			}
			if (selected == -1) {
				Toast.makeText(this, getResources().getString(R.string.please_choose_type), Toast.LENGTH_SHORT).show();
				return;
			}
			String fangquStr;
			// Zero-pads the zone to the width the device expects: 3 digits for KR-6120G (7 becomes
			// "0007", cut to "007"), otherwise 2 (7 becomes "007", cut to "07").
			if ("KR-6120G".equals(deviceName)) {
				fangquStr = ("000" + fangqu);
				fangquStr = fangquStr.substring(fangquStr.length() - 3);
			} else {
				fangquStr = ("00" + fangqu);
				fangquStr = fangquStr.substring(fangquStr.length() - 2);
			}

			// KR-G11/G12 zones 7 to 10 take one combined command. With password "1234", zone 8,
			// code "3", isWarn 1 and noc 0, the text is "12346108310#".
			if (("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) && fangqu > 6 && fangqu < 11) {
				sms.sendSMS(password + "61" + fangquStr + datas.get(selected).getCode() + isWarn + noc + "#");
			} else {
				// These model/zone pairs get two messages: first the 61 command carrying only noc,
				// then the usual 60 command with type code and isWarn. The ranges match the ones
				// in onDateSet that show the NOC group.
				if (("KR-7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12))
						|| ("KR-5800G".equals(deviceName) && fangqu > 50 && fangqu < 55)
						|| ("KR-6120G".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
					sms.sendSMS(password + "61" + fangquStr + noc + "#");
					sms.sendSMS(password + "60" + fangquStr + datas.get(selected).getCode() + isWarn + "#");
				} else {
					sms.sendSMS(password + "60" + fangquStr + datas.get(selected).getCode() + isWarn + "#");
				}
			}

			// The record holds the grid index, not the type code, because onDateSet restores it by
			// index. It is keyed by zone, device name and user name, the same fields the lookup in
			// onDateSet uses.
			FangQuShuXingBean bean = new FangQuShuXingBean();
			bean.setPosition(fangqu + "");
			bean.setXinXi(selected + "");
			bean.setIsShow(isWarn + "");
			bean.setIsYouXian(noc + "");
			bean.setDevicetitle(preferences.getString("device_name", ""));
			bean.setUsername(preferences.getString("user_name", ""));
			DBHelper.getInstance(this).insertrFangQuShuXing(bean);

			break;

		case R.id.et_fangqu:
			// Opens the picker in style 8, the zone-number mode, limited to 1..fangquNums.
			setDateTime("", 8, fangquNums);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A type can be chosen only after a zone. The loop leaves exactly one flag set, the tapped
		// one, and records its index for the send button.
		if (!TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (position == i) {
					adapter.isSelected.set(i, true);
					selected = i;
				} else {
					adapter.isSelected.set(i, false);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, getResources().getString(R.string.please_input_fangqu), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves both groups; the checked button id alone decides which field
		// changes, so the group argument is not needed.
		switch (checkedId) {
		case R.id.rb_true:
			isWarn = 1;
			break;
		case R.id.rb_false:
			isWarn = 0;
			break;
		case R.id.rb_no:
			noc = 0;
			break;
		case R.id.rb_nc:
			noc = 1;
			break;
		default:
			break;
		}
	}

	private void setDateTime(String dateTime, int style, int endNum) {
		// A fresh dialog is built on each tap, and the listener is attached before show() so the
		// picked value is delivered.
		dateTimePick = new DateTimePick(this, dateTime, style);
		addDialogListener();
		// 8: 防区号选择样式
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
		}
		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {

		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

			@Override
			public void onDataCanceled(String datetime) {

			}

			@Override
			public void onDateSet(String datetime) {
				// The picker returns the zone as text; it is parsed into fangqu and also shown on
				// the zone button.
				fangqu = Integer.valueOf(datetime);
				etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));

				FangQuShuXingBean bean = new FangQuShuXingBean();
				bean.setPosition(fangqu + "");
				bean.setDevicetitle(preferences.getString("device_name", ""));
				bean.setUsername(preferences.getString("user_name", ""));
				// Looks up a previously saved record for this zone, device and user; a null result
				// means the zone was never sent.
				FangQuShuXingBean beanCheck = DBHelper.getInstance(FangquAttrActivity.this).queryFangQuShuXingBean(bean);

				// The NOC radio group is shown only for the zones that the send logic handles with
				// a 61 command.
				if (("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) && fangqu > 6 && fangqu < 11
						|| ("KR-7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12))
						|| ("KR-5800G".equals(deviceName) && fangqu > 50 && fangqu < 55)
						|| ("KR-6120G".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
					groupNOC.setVisibility(View.VISIBLE);
				} else {
					groupNOC.setVisibility(View.GONE);
				}

				// 按防区号预选默认类型
				for (int i = 0; i < adapter.getCount(); i++) {
					CmdBean cmdBean = (CmdBean) adapter.getItem(i);
					if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName) || "KR-5800G".equals(deviceName)
							|| "KR-6120G".equals(deviceName)) {
						if (((fangqu >= 1 && fangqu < 60) || (fangqu >= 100 && fangqu < 121))
								&& getResources().getString(R.string.txt_common).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						} else if (fangqu >= 60 && fangqu < 80
								&& getResources().getString(R.string.txt_stay).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						} else if (fangqu >= 80 && fangqu < 90
								&& getResources().getString(R.string.txt_intelligent).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						}

						else if (fangqu == 90 && getResources().getString(R.string.txt_help).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						} else if (fangqu == 91 && getResources().getString(R.string.txt_rang).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						} else if (fangqu == 92
								&& getResources().getString(R.string.txt_welcome).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						} else if (fangqu >= 93 && fangqu < 100
								&& getResources().getString(R.string.txt_urgent).equals(cmdBean.getName())) {
							adapter.isSelected.add(i, true);
							selected = i;
						} else {
							adapter.isSelected.set(i, false);
						}
					} else {
						if ("KR-7016G".equals(deviceName)) {
							if (((fangqu >= 1 && fangqu < 9) || (fangqu >= 11 && fangqu < 13))
									&& getResources().getString(R.string.txt_common).equals(cmdBean.getName())) {
								adapter.isSelected.add(i, true);
								selected = i;
							} else if (fangqu == 9 && getResources().getString(R.string.txt_intelligent).equals(cmdBean.getName())) {
								adapter.isSelected.add(i, true);
								selected = i;
							} else if (fangqu == 10
									&& getResources().getString(R.string.txt_help).equals(cmdBean.getName())) {
								adapter.isSelected.add(i, true);
								selected = i;
							}

							else if (fangqu == 13
									&& getResources().getString(R.string.txt_rang).equals(cmdBean.getName())) {
								adapter.isSelected.add(i, true);
								selected = i;
							} else if (fangqu == 14
									&& getResources().getString(R.string.txt_welcome).equals(cmdBean.getName())) {
								adapter.isSelected.add(i, true);
								selected = i;
							} else if ((fangqu == 15 || fangqu == 16)
									&& getResources().getString(R.string.txt_urgent).equals(cmdBean.getName())) {
								adapter.isSelected.add(i, true);
								selected = i;
							} else {
								adapter.isSelected.set(i, false);
							}
						}
					}
				}

				// A saved record overrides the default: its stored grid index becomes the only
				// selected entry. Checking the radio buttons fires onCheckedChanged, which updates
				// isWarn and noc from the checked button's id.
				if (beanCheck != null) {
					selected = Integer.parseInt(beanCheck.getXinXi());
					for (int i = 0; i < adapter.getCount(); i++) {
						if (selected == i) {
							adapter.isSelected.set(i, true);
							selected = i;
						} else {
							adapter.isSelected.set(i, false);
						}
					}
					if ("1".equals(beanCheck.getIsShow())) {
						((RadioButton) groupWarn.getChildAt(0)).setChecked(true);
					} else {
						((RadioButton) groupWarn.getChildAt(1)).setChecked(true);
					}
					if ("1".equals(beanCheck.getIsYouXian())) {
						((RadioButton) groupNOC.getChildAt(0)).setChecked(true);
					} else {
						((RadioButton) groupNOC.getChildAt(1)).setChecked(true);
					}
				}

				// Redraws the grid once, after both the default and the saved selection have been
				// applied.
				adapter.notifyDataSetChanged();
			}

		});
	}

}
