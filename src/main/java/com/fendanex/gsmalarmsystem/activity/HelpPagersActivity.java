/*
 * Shows the guide images in a swipeable pager, one page per entry of guides, built by the inner
 * PagerAdapter. Only the last page wires its start button to the activity. Its click clears the
 * first-run flag in shared preferences, opens the language screen and closes the guide.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ChooseLanguageActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;

/**
 * 引导页: shown on the first run. The start button of the last page ends the first run and opens
 * the language choice.
 */
public class HelpPagersActivity extends BaseActivity implements View.OnClickListener {

	private int[] guides = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helps);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new HelpsAdapter());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_start) {
			// commit writes the flag at once, before the next screen is started.
			getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE).edit()
					.putBoolean(GSMConfig.ISFIRST, false).commit();
			startActivity(new Intent(this, ChooseLanguageActivity.class));
			// Finishing removes the guide from the back stack, so Back from the language screen
			// does not return here.
			finish();
		}
	}

	class HelpsAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guides.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching so the page can be set up first; instantiateItem must add
			// it to the container itself, which is done just before returning.
			View page = getLayoutInflater().inflate(R.layout.helps_item, container, false);
			((ImageView) page.findViewById(R.id.iv)).setImageResource(guides[position]);
			View btnStart = page.findViewById(R.id.btn_start);
			// Only the last page has the start button.
			if (position == guides.length - 1) {
				btnStart.setOnClickListener(HelpPagersActivity.this);
			} else {
				btnStart.setVisibility(View.GONE);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view is its own key object, since instantiateItem returns it.
			return view == object;
		}
	}
}
