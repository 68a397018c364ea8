/*
 * Lets the user pick a zone number in a numeric dialog, then one alarm type from a grid, and texts
 * the stored device number a command made of the stored password, "64", the two-digit zone, the
 * chosen type's code and "#". Choosing a zone looks up a record saved earlier for that zone and
 * user and preselects its row, or row 4 when there is none. Sending saves the zone and row index,
 * so picking that zone again restores the choice. The fields fangqu, selected and tempItem carry
 * state between the dialog callback, grid clicks and the send button.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.util.ArrayList;
import java.util.List;

public class FangquInternetActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView tvTitle;
	private Button btnBack;
	private Button etFangqu;
	private Button btnSend;
	private GridView gv;

	private SMS sms;
	private String password = "";
	private SharedPreferences preferences;
	private CmdAdapter adapter;
	private List<CmdBean> datas;
	private String fangqu;
	// 点击的哪一行
	private int selected;
	// 报警短信选项
	private int tempItem = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_internet);
		// This preferences file supplies device_number, password and user_name, which are read
		// below and in the click handlers.
		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_internet));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (Button) findViewById(R.id.et_fangqu);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);
		gv = (GridView) findViewById(R.id.gv);
		gv.setOnItemClickListener(this);
		String phoneNum = preferences.getString("device_number", "");
		// The target number is read once here, so the SMS object keeps the number stored when the
		// screen was created.
		sms = new SMS(this, phoneNum);
		password = preferences.getString("password", "");

	}

	private void initData() {
		datas = new ArrayList<CmdBean>();
		// Grid position i maps to datas.get(i), and saved tempItem values are indices into this
		// order, so reordering these rows changes what saved records restore.
		datas.add(new CmdBean(getResources().getString(R.string.txt_medicare), "100"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_fire_alarm), "110"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_disaster_alarm), "121"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_silent_disaster_alarm), "122"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_steal_alarm), "130"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_perimeter_steal_alarm), "131"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_gas), "151"));
		adapter = new CmdAdapter(this, datas);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// The check is on the button's label, which the dialog callback sets at the same time
			// as it assigns fangqu.
			if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Left-pads to two characters: "3" becomes "003", and its last two characters give
			// "03"; "12" becomes "0012", giving "12".
			String fangquStr = ("00" + fangqu).substring(("00" + fangqu).length() - 2);
			// With password "1234", zone "03" and row 4 this sends "12346403130#".
			sms.sendSMS(password + "64" + fangquStr + datas.get(selected).getCode() + "#");
			BaoJingDuanXinBean bean = new BaoJingDuanXinBean();
			bean.setPosition(fangqu);
			// The row index is stored as text, not the code, and onDateSet reads it back with
			// Integer.parseInt.
			bean.setXinXi(tempItem + "");
			// Status "2" is also set on the lookup bean in onDateSet, so saved records are matched
			// with that value.
			bean.setStatus("2");
			bean.setUsername(preferences.getString("user_name", ""));
			DBHelper.getInstance(this).insertrBaoJingDuanXinBean(bean);
			break;
		case R.id.et_fangqu:
			// Style 8 makes setDateTime configure a numeric picker from 1 to 16 for the zone.
			setDateTime("", 8, 16);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row selection is refused until a zone has been chosen, because the label is empty before
		// then.
		if (!TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
			// Marks only the clicked row true in the adapter's isSelected list and clears every
			// other row.
			for (int i = 0; i < adapter.getCount(); i++) {
				if (position == i) {
					// 选择状态置为true
					adapter.isSelected.set(i, true);
					selected = i;
				} else {
					adapter.isSelected.set(i, false);
				}
			}
			// Kept so the send button saves this row for the zone.
			tempItem = position;
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, getResources().getString(R.string.please_input_fangqu), Toast.LENGTH_SHORT).show();
		}
	}

	private DateTimePick dateTimePick = null;

	private void setDateTime(String dateTime, int style, int endNum) {

		dateTimePick = new DateTimePick(this, dateTime, style);
		// The listener is attached before show, so the first pick reaches onDateSet.
		addDialogListener();

		// Only style 8 gets a range, title and label here; any other style is shown as created.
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
			public void onDateSet(String datetime) {
				// The picker's returned string is kept as the zone number used when sending.
				fangqu = datetime;
				etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));
				BaoJingDuanXinBean bean = new BaoJingDuanXinBean();
				bean.setPosition(fangqu);
				bean.setStatus("2");
				bean.setUsername(preferences.getString("user_name", ""));
				BaoJingDuanXinBean beanCheck = DBHelper.getInstance(FangquInternetActivity.this)
						.queryBaoJingDuanXinBean(bean);
				// Resetting to row 4 stops the previous zone's choice from carrying over when this
				// zone has no saved record.
				tempItem = 4;
				if (beanCheck != null) {
					tempItem = Integer.parseInt(beanCheck.getXinXi());
				}

				// If the saved index lies outside 0 to 6, no row is marked and selected keeps its
				// old value.
				for (int i = 0; i < adapter.getCount(); i++) {
					if (tempItem == i) {
						// 选择状态置为true
						adapter.isSelected.set(i, true);
						selected = i;
					} else {
						adapter.isSelected.set(i, false);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDataCanceled(String datetime) {
			}
		});
	}
}
