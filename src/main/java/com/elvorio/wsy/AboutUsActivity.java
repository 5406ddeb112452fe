/*
 * Builds the about screen: it shows the app version name, fetches an about list from the server
 * and shows each entry's title in a ListView. init wires the views, attaches MyAdapter over
 * arrItems, then fires request type 1 and shows a waiting overlay. The handler hides the overlay,
 * parses the reply as JSON, appends each aboutUsList entry to arrItems and refreshes the adapter.
 * Tapping a row opens that entry's toUrl in one of two web view activities, chosen by whether the
 * link starts with a fixed scheme and host.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.wsy.items.UsDetailItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.selrivo.net.CallUtils;
import org.selrivo.net.NetConfiguration;
import org.selrivo.net.RetrofitUtils;

/**
 * 关于我们Activity
 */
public class AboutUsActivity extends UIBaseActivity {
	private TextView versionCodeTextView;

	private ListView listView;
	private MyAdapter adapter;

	/**
	 * Shared by the adapter, the click listener and the handler; created in init before the
	 * adapter reads it, only appended to by the handler and never cleared, so a second successful
	 * reply would add its rows after the first.
	 */
	private List<UsDetailItem> arrItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
		init();
	}

    private void init() {
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        //数据初始化
        arrItems = new ArrayList<>();
        //顶部栏
        findViewById(R.id.btnBack).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText(R.string.label_about_us);

		//版本号显示
        versionCodeTextView = (TextView) findViewById(R.id.version_code_aboutus_tv);
        versionCodeTextView.setText("" + Utils.getVersionName(this));
        listView = (ListView) findViewById(R.id.detail_us_lv);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position indexes arrItems directly, matching MyAdapter.getItem, which reads
                // the same list.
                String linkPath = arrItems.get(position).toUrl;
                String linkStart = "https://www.vendor-a.example/weixinpl/mshop/".split("/")[0] + "//"+"https://www.vendor-a.example/weixinpl/mshop/".split("/")[2];
                Intent intent;
                if(linkPath.startsWith(linkStart)) {
                    // Links on that origin open in the tab page with web_if_nohome set; any other
                    // link goes to webviewActivity without that extra.
                    intent = new Intent(mContext, WebviewTabPageActivity.class);
                    intent.putExtra("web_load_url", linkPath);
                    intent.putExtra("web_if_nohome", true);
                    intent.putExtra("web_if_hide_topright_all", true);
                }else {
                    intent = new Intent(mContext, webviewActivity.class);
                    intent.putExtra("web_load_url", linkPath);
                    intent.putExtra("web_if_hide_topright_all", true);
                }

                startActivity(intent);
            }
        });

        //执行接口请求
        CallUtils.getAboutUs api = RetrofitUtils.createApi(this, CallUtils.getAboutUs.class);
        // The 1 passed here is what the handler reads back as type, so it must match the case in
        // handleMessage.
        RetrofitUtils.Request(mContext, 1, api.getCall("41"), handler);
        // Shown after the request is queued; every branch of the handler hides it while mContext
        // is non-null.
        showWaitingView();
    }

	public Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mContext != null) {
				hideWaitingView();
				//数据：接口类型type，返回状态state（1：网络错误，2：内容错误），返回内容content（json对象）
				int type = msg.getData().getInt("type");
				int state = msg.getData().getInt("state");
				String response = msg.getData().getString("content");
				//content转json
				JSONObject jsContentObj = null;
				// Any state other than the server error is first downgraded to a content error and
				// becomes OK only if the content parses as a JSON object; a reply with content
				// "abc" throws in the constructor, stays a content error and shows
				// error_msg_content.
				if(state != NetConfiguration.NET_RESULT_ERROR_SERVER) {
					state = NetConfiguration.NET_RESULT_ERROR_CONTENT;
					try {
						jsContentObj = new JSONObject(response);
						if(jsContentObj != null) {
							state = NetConfiguration.NET_RESULT_OK;
						}else {
							state = NetConfiguration.NET_RESULT_ERROR_CONTENT;
						}
					} catch (Exception e) {}
				}
				if(state == NetConfiguration.NET_RESULT_ERROR_SERVER) {
					Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
				}else if(state == NetConfiguration.NET_RESULT_ERROR_CONTENT) {
					Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
				}else {
					//成功后，根据不同type、不同结果值作处理
					switch (type) {
						case 1://获取详情
							try {
								// A missing result or aboutUsList key, or a non-object array
								// element, throws JSONException and lands in the catch below.
								String status = jsContentObj.getString(GlobalConst._STATUS);
								// Status is compared as a string, so only the exact value "1"
								// counts as success.
								if(status != null && status.equals(GlobalConst.RESULT_OK)) {//正常逻辑
									JSONArray arry = jsContentObj.getJSONArray("aboutUsList");
									int size = arry.length();
									for(int i=0; i<size; i++) {
										JSONObject obj = arry.getJSONObject(i);
										UsDetailItem item = new UsDetailItem();
										item.setPropertys(obj);
										arrItems.add(item);
									}
									//执行success数据取得后的动作
									adapter.notifyDataSetChanged();
								}else {//status错误
									String msgStr = jsContentObj.getString(GlobalConst._MSG);
									Toast.makeText(mContext, msgStr, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
							break;
						default:
							break;
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack://返回上页
				finish();
			break;
			default:
			break;
		}
	}

	/**
	 * Reads arrItems on every call, so rows added by the handler appear once notifyDataSetChanged
	 * runs.
	 */
	private class MyAdapter extends BaseAdapter {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public MyAdapter() {

		}

		@Override
		public int getCount() {
			return arrItems.size();
		}

		@Override
		public UsDetailItem getItem(int position) {
			return arrItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UsDetailItem item = getItem(position);

			ViewHolder holder;

			// New rows inflate the item layout, cache the title view in a ViewHolder tag and are
			// scaled once by AutoUtils; recycled rows reuse the cached holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_aboutusdetailes, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name_aboutusdetail_tv);

				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText("" + item.title);

			return convertView;
		}
	}

	private class ViewHolder {
		TextView name;
	}

}
