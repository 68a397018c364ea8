/*
 * Lets the user pick a zone, edit that zone's text and send it to the device by SMS. findViews
 * reads the device number, password and model name from preferences; the model sets how many zones
 * the picker offers and which command format the send button uses. Picking a zone stores it in
 * fangqu and loads that zone's saved text for the current user (status "1"). Sending needs a zone
 * to have been picked first, then texts the command and stores the text. The text field is capped
 * at 25 characters.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

/**
 * Screen for setting the SMS text of one zone. The command format depends on the stored device
 * model.
 */
public class FangquSMSActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private Button btnBack;
	private Button etFangqu;
	// 防区短信
	private EditText etSMS;
	private Button btnSend;

	private SMS sms;
	private String password = "";

	private SharedPreferences preferences;
	/**
	 * Read once in findViews and used both for the zone count and for choosing the send format in
	 * onClick.
	 */
	private String deviceName = "";
	// 标记防区的个数
	private int fangquNums = 0;
	// 选中的防区号
	private String fangqu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_sms);
		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.set_fangqu_sms));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (Button) findViewById(R.id.et_fangqu);
		etSMS = (EditText) findViewById(R.id.et_fangqu_sms);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);
		// textWatcher is a field initializer, so it already exists when onCreate reaches this
		// line.
		etSMS.addTextChangedListener(textWatcher);
		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Any model name not listed here leaves fangquNums at 0 and also matches none of the send
		// branches in onClick.
		if ("KR-7016G".equals(deviceName)) {
			fangquNums = 16;
		} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
			fangquNums = 10;
		} else if ("KR-5800G".equals(deviceName)) {
			fangquNums = 99;
		} else if ("KR-6120G".equals(deviceName)) {
			fangquNums = 120;
		}
	}

	@Override
	public void onClick(View v) {
		String fangquStr;
		String deviceNumberStr;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// Within this class the button label is set only in onDateSet, together with fangqu,
			// so a non-empty label means a zone was picked.
			if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(etSMS.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_sms), Toast.LENGTH_SHORT).show();
				return;
			}
			String smsContent = etSMS.getText().toString().trim();
			// On these models zone 10 uses prefix "90". Zones 1 to 9 send "8" + zone, e.g. zone 5
			// -> "85...".
			if ("KR-G12".equals(deviceName) || "KR-G11".equals(deviceName)) {
				if ("10".equals(fangqu)) {
					sms.sendSMS(password + "90" + smsContent + "#");
				} else {
					sms.sendSMS(password + "8" + fangqu + smsContent + "#");
				}
			} else if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName)) {
				// Two-digit zone, e.g. 7 -> "8007" + text + "#".
				fangquStr = ("00" + fangqu).substring(("00" + fangqu).length() - 2);
				// The "80" prefix differs from the "8"/"90" form above; for example zone 12 gives
				// password + "8012" + text + "#".
				sms.sendSMS(password + "80" + fangquStr + smsContent + "#");
			} else if ("KR-6120G".equals(deviceName)) {
				// Three-digit zone, e.g. 7 -> "80007" + text + "#".
				deviceNumberStr = ("000" + fangqu).substring(("000" + fangqu).length() - 3);
				sms.sendSMS(password + "80" + deviceNumberStr + smsContent + "#");
			}

			// Reached for every model, including ones where no SMS was sent above.
			BaoJingDuanXinBean bean = new BaoJingDuanXinBean();
			bean.setPosition(fangqu);
			// Stores the untrimmed field text, while the command used the trimmed copy. This
			// stored value is what onDateSet puts back in the field.
			bean.setXinXi(etSMS.getText().toString());
			// Status "1" marks zone SMS records. The alarm type screen uses "2".
			bean.setStatus("1");
			bean.setUsername(preferences.getString("user_name", ""));
			// The record is keyed by zone, user name and status, the same three fields onDateSet
			// sets before it queries.
			DBHelper.getInstance(this).insertrBaoJingDuanXinBean(bean);
			break;
		case R.id.et_fangqu:
			setDateTime("", 8, fangquNums);
			break;
		}
	}

	private DateTimePick dateTimePick = null;

	/**
	 * A new picker is built on each tap. The title is set for every style, while the range and
	 * label are only set for style 8; the listener is attached before show.
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(this, dateTime, style);
		dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
		addDialogListener();

		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
		}

		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				// Kept exactly as the picker returned it. The KR-G11/G12 branch in onClick sends
				// it unpadded and compares it with "10".
				fangqu = datetime;
				etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));
				BaoJingDuanXinBean bean = new BaoJingDuanXinBean();
				bean.setPosition(fangqu);
				bean.setUsername(preferences.getString("user_name", ""));
				bean.setStatus("1");
				BaoJingDuanXinBean beanCheck = DBHelper.getInstance(FangquSMSActivity.this)
						.queryBaoJingDuanXinBean(bean);
				// Loads this zone's saved text, or clears the field so the previous zone's text
				// does not linger.
				if (beanCheck != null) {
					etSMS.setText(beanCheck.getXinXi());
				} else {
					etSMS.setText("");
				}
			}

			@Override
			public void onDataCanceled(String datetime) {
			}
		});
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Logs each change under the tag "Result", including the one caused by truncation
			// below.
			Log.d("Result", "Result:" + s.toString());
			// Limit of 25 characters. setText calls this method again, but the text is then
			// exactly 25, so it stops there.
			int textLength = 25;
			if (s.toString().length() > textLength) {
				etSMS.setText(s.toString().substring(0, textLength));
				// setText puts the cursor at the start, so it is moved back to the end.
				CharSequence text = etSMS.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				// The toast is shown only on the call that actually truncates, not on the call
				// that setText triggers.
				Toast.makeText(FangquSMSActivity.this, R.string.not_more_than_25, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
