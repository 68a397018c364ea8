package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.model.CmdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of type names. isSelected holds one flag per item, set by the screens; a selected cell is
 * drawn activated, because GridView's layout resets every child's selected state.
 */
public class CmdAdapter extends BaseAdapter {

	public List<Boolean> isSelected = new ArrayList<Boolean>();
	private Context context;
	private List<CmdBean> datas;

	public CmdAdapter(Context context, List<CmdBean> datas) {
		this.context = context;
		this.datas = datas;
		for (int i = 0; i < datas.size(); i++) {
			isSelected.add(false);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.gv_item, parent, false);
		tv.setText(datas.get(position).getName());
		tv.setActivated(isSelected.get(position));
		return tv;
	}
}
