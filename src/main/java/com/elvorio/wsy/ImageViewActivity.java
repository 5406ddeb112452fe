/*
 * Pages full screen through a list of image URLs passed in the intent. The ViewPager adapter
 * creates one ImageView per page when the pager asks for it and removes it when the pager discards
 * it. The inherited image loader fills each view, using the banner placeholders and caching. Both
 * the page-change listener and the initial jump feed showTitle, so the n/N counter follows the
 * visible page.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the images of the extra image_list full screen, from position current, paging through the
 * list; the title shows "n/N" when if_title_show. Back returns RESULT_OK.
 */
public class ImageViewActivity extends MyBaseActivity {
	private ArrayList<String> arrImgUrl;
	private TextView tvTitle;
	private boolean ifTitleShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);
		findViewById(R.id.btnBack).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		arrImgUrl = getIntent().getStringArrayListExtra("image_list");
		// A missing extra becomes an empty list, so getCount reports zero pages instead of failing
		// on null.
		if (arrImgUrl == null) {
			arrImgUrl = new ArrayList<String>();
		}
		ifTitleShow = getIntent().getBooleanExtra("if_title_show", false);

		ViewPager pager = (ViewPager) findViewById(R.id.vpImages);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return arrImgUrl.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so an identity check is enough to
				// match a view to its page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ImageViewActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				container.addView(iv);
				// nType 0 keeps loaded images in the caches, so paging back does not fetch them
				// again.
				showImageByLoader(arrImgUrl.get(position), iv, optionsBanner, 0);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		int current = getIntent().getIntExtra("current", 0);
		// Passing false skips the scroll animation. When current is 0 the item does not change and
		// onPageSelected may not fire, so the title is set directly on the next line.
		pager.setCurrentItem(current, false);
		showTitle(current);
	}

	private void showTitle(int position) {
		if (ifTitleShow) {
			// position is 0-based, so the third of five pages shows "3/5".
			tvTitle.setText((position + 1) + "/" + arrImgUrl.size());
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
