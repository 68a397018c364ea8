/*
 * Feeds a list with one row per UserBean, showing the user name, the device title and, when the
 * title is one of the known models, that model's icon. The list passed in is held, not copied, so
 * rows follow later changes to it once the list view redraws.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the user list: the user name, the device model and the model's icon.
 */
public class ChooseUserAdapter extends BaseAdapter {

	// The models of the model popup in UserSettingActivity, with the icon it gives each.
	private static final List<String> MODELS = Arrays.asList("KR-7016G", "KR-G11", "KR-G12", "KR-5800G", "KR-6120G");
	/**
	 * ICONS is matched to MODELS by index, so both must keep the same length and order.
	 */
	private static final int[] ICONS = { R.drawable.icon_7016g, R.drawable.icon_g11, R.drawable.icon_g12,
			R.drawable.icon_5008g, R.drawable.icon_6120g };

	private Context context;
	private ArrayList<UserBean> users;

	public ChooseUserAdapter(Context context, ArrayList<UserBean> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public UserBean getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.layout_chooseuser_item, parent, false);
		UserBean user = users.get(position);
		((TextView) row.findViewById(R.id.tv_user)).setText(user.getUsername());
		((TextView) row.findViewById(R.id.tv_account)).setText(user.getDevicetitle());
		// indexOf gives -1 for a title not in MODELS, including null, and the image then keeps
		// whatever the layout sets; "KR-G12" gives 2 and so ICONS[2].
		int model = MODELS.indexOf(user.getDevicetitle());
		if (model >= 0) {
			((ImageView) row.findViewById(R.id.iv)).setImageResource(ICONS[model]);
		}
		return row;
	}
}
