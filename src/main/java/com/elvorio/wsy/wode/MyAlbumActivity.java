/*
 * Shows a grid of album images built from a comma-separated list of image names: either the
 * signed-in user's own list, or a list passed in by the caller, which is read-only. For the own
 * album, an edit mode lets the user tick images and save the remaining list. An add button leads
 * through an action sheet to the camera or to a multi-image picker. Each picked file goes up as an
 * upload request (type 89), and its returned file name is put in front of the current list and
 * saved with a profile update (type 14). Both replies reach one Handler, which refreshes the grid
 * from the saved list and, for a picker batch, starts the next upload only after the previous save
 * has answered.
 */
package com.elvorio.wsy.wode;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.wsy.ActionSheet2Activity;
import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.ImageViewActivity;
import com.elvorio.wsy.MyBaseActivity2;
import com.elvorio.wsy.R;
import com.elvorio.wsy.Utils;
import com.elvorio.wsy.UtilsMe;
import com.elvorio.wsy.items.ActionItem;
import com.elvorio.wsy.items.ImageInfoItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.selrivo.DebugLog;
import org.selrivo.MyGlobal;
import org.selrivo.MyUtil;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.net.CallUtils;
import org.selrivo.net.NetConfiguration;
import org.selrivo.net.RetrofitUtils;

/**
 * 描述：我的相册
 */
public class MyAlbumActivity extends MyBaseActivity2 {
	
	/**
	 * Grid model, rebuilt by setAlbum from a comma-separated string in that string's order; each
	 * item's ifCheck marks it for deletion in edit mode.
	 */
	private ArrayList<ImageInfoItem> ImageArr = new ArrayList<ImageInfoItem>();
	/**
	 * True while the grid is in delete mode: the adapter shows check circles, taps toggle ticks
	 * instead of opening the viewer, and the bottom button deletes instead of adding.
	 */
	private boolean ifEdite = false;
	/**
	 * Number of ticked items, kept in step with ifCheck by the tap handler and reset to 0 by
	 * setAlbum; the delete button does nothing while it is 0 or less.
	 */
	private int ChooseDeleteCount = 0;
	private boolean isFromYonghuZhiliao = false;
	/**
	 * Comma-separated image names from the intent extra, read by setAlbum only when
	 * isFromYonghuZhiliao is set.
	 */
	private String userImages = "";
	/**
	 * Owner index passed with each image name to UtilsMe.getUserBannerURL to build its URL; it
	 * comes from the IT_KEY_IDX extra or from the signed-in user.
	 */
	private long m_lIdx=0;
	private ImageGridAdapter albumAdapter;
	private GridView albumGridView;
    private LinearLayout noPictureLinearLayout;
	private RelativeLayout rightRelativeLayout;
	private TextView rightTextView;
	private Button editButton;
	
	/**
	 * Request codes that onActivityResult uses to tell returning screens apart; the action sheet
	 * uses the literal 421.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	public static final int REQUEST_CODE_DELETE_IMAGE = 0x4;
	
	/**
	 * Set by requestPermission; it is true only when both storage and camera permission are
	 * already held.
	 */
	private boolean m_bPermissionGrant = false ;
	/**
	 * Camera output file, chosen once by createNewSrcFile and reused for every later shot.
	 */
	private File mSrcFile = null;
	private File mDestFile = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_album);
		isFromYonghuZhiliao = getIntent().getBooleanExtra("isFromYonghuZhiliao",false);
		userImages = getIntent().getStringExtra("userImages");
		
		
		// initView must run first, because setAlbum in initData sets visibility and text on the
		// views it looks up.
		initView();
		initData();
	}

	private void initView() {
		editButton = (Button) findViewById(R.id.addordelete_my_album_bt);
		editButton.setOnClickListener(this);
		
		albumGridView = (GridView) findViewById( R.id.album_my_album_gv);
		albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Outside edit mode, a tap opens the full-screen viewer on the tapped image with
            	// the whole album; a RESULT_OK return under REQUEST_CODE_DELETE_IMAGE reloads the
            	// album.
            	if (!ifEdite) {
        			ArrayList<String> arrImgUrl = new ArrayList<String>();
        			int length = ImageArr.size();
        			for (int i = 0; i < length; i++) {
        				// URLs are built in grid order, so the position passed as current points
        				// at the tapped image.
        				arrImgUrl.add(UtilsMe.getUserBannerURL(m_lIdx,ImageArr.get(i).Url));
        			}
        			
        			Intent it = new Intent(mContext, ImageViewActivity.class);
        			it.putExtra("call_type", 1);
        			it.putExtra("current", position);
        			it.putExtra("image_list", arrImgUrl);
        			it.putExtra("if_title_show", true);
        			it.putExtra("if_point_show", false);
        			if(isFromYonghuZhiliao){
        				it.putExtra("isFromYonghuZhiliao",true);
        			}
        			startActivityForResult(it, REQUEST_CODE_DELETE_IMAGE);
        		}else {
        			// In edit mode, the tap flips the item's tick and repaints only the tapped
        			// cell's circle, keeping ChooseDeleteCount equal to the number of ticked
        			// items.
        			ImageView imageView = (ImageView) view.findViewById(R.id.ivCycle);
        			ImageInfoItem imageInfoItem = albumAdapter.getItem(position);
        			if (imageInfoItem.ifCheck) {
    					ChooseDeleteCount--;
    					imageInfoItem.ifCheck = false;
    					imageView.setImageDrawable(getResources().getDrawable(R.drawable.cycle_unchoose));
    				} else {
    					ChooseDeleteCount++;
    					imageInfoItem.ifCheck = true;
    					imageView.setImageDrawable(getResources().getDrawable(R.drawable.cycle_choose));
    				}
    			}
            }
        });
		
		noPictureLinearLayout = (LinearLayout) findViewById(R.id.nopicture_my_album_ll);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		rightRelativeLayout = (RelativeLayout) findViewById(R.id.loOption);
		rightRelativeLayout.setOnClickListener(this);
		findViewById(R.id.ivIconRight).setVisibility(View.GONE);
		rightTextView = (TextView) findViewById(R.id.tvRight);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.label_edit);
		
        // The waiting overlay is raised above the grid and stays hidden until a request starts.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}
	
	private void initData() {
		// ImageArr is filled before the adapter is attached, so the first layout already shows the
		// items.
		setAlbum();
		albumAdapter = new ImageGridAdapter(this);
		albumGridView.setAdapter(albumAdapter);
	}
	
	/**
	 * Reads ImageArr directly and keeps no copy, so callers change ImageArr and then call
	 * notifyDataSetChanged.
	 */
	private class ImageGridAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context mContext;

        public ImageGridAdapter(Context context) {
        	mContext = context;
            inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
        	
            return ImageArr.size();
        }

        @Override
        public ImageInfoItem getItem(int position) {
            return ImageArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	// Recycled cells keep their views in a ViewHolder tag, and autoSize runs only on fresh
        	// inflation. Every bind reloads the thumbnail and resets the circle, because a
        	// recycled cell may still show another item's state.
        	ImageInfoItem imageInfoItem = ImageArr.get(position);
        	ViewHolder holder = null;
        	if (convertView == null) {
        		convertView = inflater.inflate(R.layout.item_my_album, null);
        		holder = new ViewHolder();
        		holder.ivThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
        		holder.ivCycle = (ImageView) convertView.findViewById(R.id.ivCycle);
        		convertView.setTag(holder);
        		AutoUtils.autoSize(convertView);
        	}else{
        		holder = (ViewHolder) convertView.getTag();
        	}
        	showImageByLoader(UtilsMe.getImgCrop(UtilsMe.getUserBannerURL(m_lIdx,imageInfoItem.Url), GlobalConst.IMG_200), holder.ivThumb, optionsNoLoading, 0);
			if (!ifEdite) {
				holder.ivCycle.setVisibility( View.GONE);
			} else {
				holder.ivCycle.setVisibility( View.VISIBLE);
				if (imageInfoItem.ifCheck) {
					holder.ivCycle.setImageDrawable(getResources().getDrawable(R.drawable.cycle_choose));
				} else {
					holder.ivCycle.setImageDrawable(getResources().getDrawable(R.drawable.cycle_unchoose));
				}
			}
            return convertView;
        }
    }
	
	class ViewHolder {
		ImageView ivThumb;
        ImageView ivCycle;
	}
	
	
	/**
	 * Rebuilds ImageArr and the title, so every item starts unticked. Another user's album hides
	 * the add button. The own album hides the edit option when empty and also leaves edit mode.
	 */
	private void setAlbum() {
		ChooseDeleteCount = 0;
		if (isFromYonghuZhiliao) {
			m_lIdx = getIntent().getLongExtra("IT_KEY_IDX", 0);
			String[] ImageList = userImages.split(",");
			String title = getResources().getString(R.string.label_haoyou_xiangce);
			ImageArr.clear();
    		for (int i=0; i<ImageList.length; i++) {
				// Empty names are skipped, so "a,,b," gives two items and the title reads "（2 张）".
				if (!ImageList[i].equals("")) { 
					ImageInfoItem imageInfoItem = new ImageInfoItem();
					imageInfoItem.Url = ImageList[i];
					ImageArr.add(imageInfoItem);
				}
			}
			if (ImageArr.size() > 0) {
				albumGridView.setVisibility(View.VISIBLE);
    			noPictureLinearLayout.setVisibility(View.GONE);
    			((TextView) findViewById(R.id.tvTitle)).setText(title+"（"+ImageArr.size()+" 张）");
			} else {
				albumGridView.setVisibility(View.GONE);
    			noPictureLinearLayout.setVisibility(View.VISIBLE);
				((TextView) findViewById( R.id.tvTitle)).setText(title);
			}
			findViewById(R.id.addordelete_my_album_bt).setVisibility(View.GONE);
		} else {
			m_lIdx = myglobal.user.getUserIdx();
			// The own album reads the list cached on the signed-in user; the type 14 reply updates
			// that cache before calling here.
			String[] ImageList = myglobal.user.getUserImages().split(",");
			String title = getResources().getString(R.string.label_my_picture);
			ImageArr.clear();
    		for (int i=0; i<ImageList.length; i++) {
    			if (!ImageList[i].equals("")) {
					ImageInfoItem imageInfoItem = new ImageInfoItem();
					imageInfoItem.Url = ImageList[i];
					ImageArr.add(imageInfoItem);
				}
			}
			if (ImageArr.size() > 0) {
				albumGridView.setVisibility(View.VISIBLE);
				noPictureLinearLayout.setVisibility(View.GONE);
				((TextView) findViewById(R.id.tvTitle)).setText(title+"（"+ImageArr.size()+" 张）");
				rightRelativeLayout.setVisibility(View.VISIBLE);
				rightRelativeLayout.setClickable(true);
			} else {
				albumGridView.setVisibility(View.GONE);
				noPictureLinearLayout.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tvTitle)).setText(title);
				// With no images left, the edit option is hidden and made unclickable, and the
				// button returns to its upload label and colour.
				rightRelativeLayout.setVisibility(View.INVISIBLE);
				rightRelativeLayout.setClickable(false);
				ifEdite = false;
				rightTextView.setText(R.string.label_edit);
				editButton.setText(R.string.label_upload_picture);
				editButton.setBackgroundResource(R.drawable.btn_blue_back_5);
			}
		}
	}
	
	/**
	 * 功  能：点击事件接口实现
	 */
	@Override
	public void onClick(View v) {
	   	switch(v.getId()){
    		case R.id.addordelete_my_album_bt:
    			if (!ifEdite) { // 添加图片
    				// Adding is refused once the album holds 200 images.
    				if(ImageArr.size()<200){
    					// The sheet offers id 1000 for the camera and 1001 for the gallery; the
    					// chosen id returns in onActivityResult under 421.
    					Intent it = new Intent(this,ActionSheet2Activity.class);
        				ArrayList<ActionItem> actionList = new ArrayList<ActionItem>(); 
        				actionList.add(new ActionItem(1000, getString(R.string.label_paizhao), 0)); 
        				actionList.add(new ActionItem(1001, getString(R.string.label_congshouji_xiangce_xuanze), 0)); 
        				it.putParcelableArrayListExtra("actionList", actionList); 
        				startActivityForResult(it, 421);
    				}else{
    					Toast.makeText(mContext, R.string.msg_morethan200_picture,Toast.LENGTH_SHORT).show();
    				}
    			} else { // 删除图片
    				
    				// Deleting saves the list of unticked names as the new album, and the reply
    				// arrives as type 14.
    				if (ChooseDeleteCount <= 0) {
    					Toast.makeText(mContext, R.string.msg_qingxuanze_tupian,Toast.LENGTH_SHORT).show();
    				} else {
    					String upLoadFiles = "";
    					int size = ImageArr.size();
    					// For example, ticking b in an album of a, b, c builds "a,c," here.
    					for(int i=0; i<size; i++){
    						if(!ImageArr.get(i).ifCheck){
    							upLoadFiles += ImageArr.get(i).Url+",";
    						}
    					}
    					// 重新拼接，去掉末尾的逗号
    					String[] strings = upLoadFiles.split(",");
    					// Splitting drops the trailing empty piece, so "a,c," becomes [a, c] and
    					// is rejoined as "a,c"; if every image is ticked, the empty string is
    					// sent.
    					int stringsLength = strings.length;
    					String stringsFiles = "";
    					for(int i=0; i<stringsLength; i++){
    						if(i==stringsLength-1){
    							stringsFiles += strings[i];
    						}else{
    							stringsFiles += strings[i]+",";
    						}
    					}
    					Map<String, String> map = new HashMap<String, String>();
    					map.put("images", stringsFiles);
    					CallUtils.setUserInfo setUserInfo = RetrofitUtils.createApi(this,CallUtils.setUserInfo.class);
    					// The update carries the user token and the stored install id, and type 14
    					// routes its reply to the album-update branch of handler.
    					RetrofitUtils.Request(mContext, 14, setUserInfo.getCall(myglobal.user.getUserToken(),MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"),map),handler);
    					showWaitingView();
    				}
    			}
		    		break;
    		case R.id.btnBack:
    			Intent finishIt = new Intent();
    			// Back always returns RESULT_OK with an empty intent.
    			setResult(RESULT_OK, finishIt);
    			finish();
    			break;
    		case R.id.loOption:
    			// Toggles edit mode; the label and button colour follow, and notifyDataSetChanged
    			// redraws every cell. Ticks and ChooseDeleteCount are left as they are when
    			// leaving.
    			if (!ifEdite) {
    				ifEdite = true;
    				rightTextView.setText(R.string.label_quxiao);
    				editButton.setText(R.string.label_shanchu);
    				editButton.setBackgroundResource(R.drawable.btn_red2_back_5);
    				albumAdapter.notifyDataSetChanged();
    			} else {
    				ifEdite = false;
    				rightTextView.setText(R.string.label_edit);
    				editButton.setText(R.string.label_upload_picture);
    				editButton.setBackgroundResource(R.drawable.btn_blue_back_5);
    				albumAdapter.notifyDataSetChanged();
    			}
    			break;
	   	}
	}
	
	private void takePicture(){
		// Asks the camera app to write into mSrcFile, or to the internal storage content provider
		// when external storage is not mounted. If no camera app handles the intent, nothing
		// happens.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try{
			createNewSrcFile();
			String state = Environment.getExternalStorageState();
			Uri mImageCaptureUri;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(mSrcFile);
			}else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		}catch (ActivityNotFoundException e){
			
		}
	}
	
	private void openGallery() {
		// Opens the picker with its camera entry, up to 9 picks and no preselection; the chosen
		// paths return as select_result under REQUEST_CODE_GALLERY.
		Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", 9);
		// 选择模式
		intent.putExtra("select_count_mode", 1);
		// 默认选择
		ArrayList<String> arrSelImg = new ArrayList<String>();
		intent.putExtra("default_list", arrSelImg);
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}




	
	/**
	 * Chooses the camera file once, on mounted external storage or else in the app's files
	 * directory, under the same name; later calls keep it.
	 */
	public void createNewSrcFile(){
		if (mSrcFile == null){
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mSrcFile = new File(Environment.getExternalStorageDirectory(),"wsy_temp.jpg");
			}else {
				mSrcFile = new File(getFilesDir(),"wsy_temp.jpg");
			}
		}
	}
	
	/**
	 * Only points mDestFile at user_photo.jpg in MyGlobal.temp_path; nothing is written here.
	 */
	public void createNewPictureDestFile(){
		String temp_path = MyGlobal.temp_path;
		mDestFile = new File(temp_path ,"user_photo.jpg");
	}
	
	private final int REQ_PERMISSION = 10;

	// 权限
	private void requestPermission() {
		// Asks for one missing permission at a time, storage first and then camera. Any prompt
		// ends this call with false, and onRequestPermissionsResult calls back in, so the camera
		// prompt follows the storage grant.
		try {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQ_PERMISSION);
				m_bPermissionGrant = false ;
			} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQ_PERMISSION);
				m_bPermissionGrant = false ;
			} else {
				m_bPermissionGrant = true ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m_bPermissionGrant = false ;
		}
	}
	
	/**
	 * Starts the cropper on a square 1:1 crop from srcPath into destPath; its result returns under
	 * REQUEST_CODE_CROP_IMAGE.
	 */
	private void startCropImage(String srcPath,String destPath){
		
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", srcPath);
		intent.putExtra("dest-path", destPath);
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("originalEnabled", false);	
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	
	
	private void uploadUserPortrait(String path) {
	    // Sends one file as the multipart part "file", with userToken, installId and type "0" as
	    // text parts; the reply reaches handler as type 89. It is used for the camera shot,
	    // outside any batch.
	    MultipartBody.Part body = RetrofitUtils.prepareFilePart("file", path);

	    RequestBody userToken = RetrofitUtils.createPartFromString(""+ myglobal.user.getUserToken());
	    RequestBody installId = RetrofitUtils.createPartFromString(""+ MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"));
	    RequestBody type = RetrofitUtils.createPartFromString("0");

	    HashMap<String, RequestBody> map = new HashMap<>();
	    map.put("userToken", userToken);
	    map.put("installId", installId);
	    map.put("type", type);

	    CallUtils.uploadUserPortrait uploadUserPortrait = RetrofitUtils.createApi(myglobal,CallUtils.uploadUserPortrait.class);
	    RetrofitUtils.Request(myglobal, 89,uploadUserPortrait.getCall(map, body), handler);
	    showWaitingView();

	}
	
	/**
	 * Path of the camera file last sent; the type 89 success branch deletes that file.
	 */
	String uploadPath = "";
	/**
	 * Picker batch queue, consumed from the end; uploadNextPortrait removes each path once its
	 * turn is done.
	 */
	private ArrayList<String> tempImageArr = new ArrayList<String>();
	private void uploadUserPortraits(String path) {
		
	}
	
	private void uploadUserPortraits(ArrayList<String> arrSelImg) {
	    // The batch starts with the last path, so the list must be non-empty, which
	    // onActivityResult checks first.
	    String path = arrSelImg.get(arrSelImg.size() - 1);

	    MultipartBody.Part body = RetrofitUtils.prepareFilePart("file", path);

	    RequestBody userToken = RetrofitUtils.createPartFromString(""+ myglobal.user.getUserToken());
	    RequestBody installId = RetrofitUtils.createPartFromString(""+ MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"));
	    RequestBody type = RetrofitUtils.createPartFromString("0");

	    HashMap<String, RequestBody> map = new HashMap<>();
	    map.put("userToken", userToken);
	    map.put("installId", installId);
	    map.put("type", type);

	    CallUtils.uploadUserPortrait uploadUserPortrait = RetrofitUtils.createApi(myglobal,CallUtils.uploadUserPortrait.class);
	    RetrofitUtils.Request(myglobal, 89,uploadUserPortrait.getCall(map, body), handler);
	    showWaitingView();

	}
	/**
	 * Records that some step in the batch failed, so the final toast reports an error; it is
	 * cleared when a batch starts or ends.
	 */
	private boolean hasSomethingWrong=false;
	/**
	 * True while a picker batch runs; it mutes per-image toasts and makes handler move on to the
	 * next path.
	 */
	private boolean isUploadPortraits=false;

	/**
	 * In a gallery batch, a step that fails before the type 14 handler marks the batch as failed
	 * and goes on as that handler does.
	 */
	private void skipFailedPortrait() {
		// Outside a batch, a failure only shows its toast, because there is no queue to advance.
		if (!isUploadPortraits) {
			return;
		}
		hasSomethingWrong = true;
		uploadNextPortrait();
	}

	/**
	 * Drops the finished path from the end of tempImageArr, then uploads the new last one, or ends
	 * the batch with the summary toast once the list is empty.
	 */
	private void uploadNextPortrait() {
		// Called only while isUploadPortraits is set, when the finished path is still last. For
		// picks [p1, p2, p3], p3 goes first, then p2, then p1, and then the summary toast.
		tempImageArr.remove(tempImageArr.size()-1);
		if (tempImageArr.size()==0) {
			isUploadPortraits = false;
			if (hasSomethingWrong) {
				Toast.makeText(mContext, R.string.error_msg_upload_img,Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, R.string.success_msg_upload,Toast.LENGTH_SHORT).show();
			}
			// Cleared here so the next upload starts without a stale failure.
			hasSomethingWrong = false;
		} else {
			String path = tempImageArr.get(tempImageArr.size()-1);
			MultipartBody.Part body = RetrofitUtils.prepareFilePart("file", path);

			RequestBody userToken = RetrofitUtils.createPartFromString(""+ myglobal.user.getUserToken());
			RequestBody installId = RetrofitUtils.createPartFromString(""+ MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"));
			RequestBody innterType = RetrofitUtils.createPartFromString("0");

			HashMap<String, RequestBody> map = new HashMap<>();
			map.put("userToken", userToken);
			map.put("installId", installId);
			map.put("type", innterType);

			CallUtils.uploadUserPortrait uploadUserPortrait = RetrofitUtils.createApi(myglobal,CallUtils.uploadUserPortrait.class);
			RetrofitUtils.Request(myglobal, 89,uploadUserPortrait.getCall(map, body), handler);
			showWaitingView();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant of the first asked permission counts. requestPermission runs again to ask
		// for the camera if still needed, and the picture is taken once both are held; a denial
		// ends the flow silently.
		if (requestCode == REQ_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			requestPermission();
			if (m_bPermissionGrant){
				takePicture();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns that are not RESULT_OK are ignored, including from the viewer.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 421) {
				int selected = data.getIntExtra("selected", 0);
				switch (selected) {
				case 1000:
					// 拍照之前要获取权限
					requestPermission();
					// False whenever a prompt was just shown; the picture is then taken from
					// onRequestPermissionsResult instead.
					if (m_bPermissionGrant){
						takePicture();
					}
					break;
				case 1001:
					// 从相册选择
					openGallery();
					break;
				default:
					break;
				}
			} else if (requestCode == REQUEST_CODE_GALLERY) {
				tempImageArr = data.getStringArrayListExtra("select_result");
				// If nothing was picked, an empty queue is kept and no batch starts.
				if (tempImageArr == null || tempImageArr.isEmpty()) {
					tempImageArr = new ArrayList<String>();
					return;
				}
				// Both flags are set before the first request, so its replies are handled as part
				// of a batch.
				isUploadPortraits = true;
				hasSomethingWrong = false;
				uploadUserPortraits(tempImageArr);
			} else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
				// 相机的结果
				try {
					createNewPictureDestFile();
					setThread_flag(true);
					// uploadPath keeps the camera file path so that the type 89 success branch can
					// delete it; exceptions here are only logged.
					uploadPath = mSrcFile.getPath();
					uploadUserPortrait(uploadPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
				// The crop result is only checked for a path; the file sent is uploadPath from the
				// camera step.
				String path = data.getStringExtra("image-path");
				if (path == null) {
					return;
				}					
				setThread_flag(true);
				uploadUserPortrait(uploadPath);
			}else if(requestCode == REQUEST_CODE_DELETE_IMAGE){
				DebugLog.i("-------");
				// Reloads the album after the viewer closes, which also clears every tick.
				setAlbum();
				albumAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Receives every request reply, with its type (89 or 14), state and content in the message
	 * data; all follow-up UI and batch steps run here.
	 */
	public Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		if(null!=mContext){
    			// Hidden for every reply, before any follow-up request shows it again.
    			hideWaitingView();
    			
    			int type = msg.getData().getInt("type");
				int state = msg.getData().getInt("state");
				String response = msg.getData().getString("content");
				JSONObject jsContentObj = null;
				// 0，成功，1网络异常，2返回内容异常
				
				if (state != NetConfiguration.NET_RESULT_ERROR_SERVER) {
					// A reply that is not a server error counts as OK only when its content parses
					// as a JSON object; otherwise it is a content error.
					state = NetConfiguration.NET_RESULT_ERROR_CONTENT;
					try {
						jsContentObj = new JSONObject(response);
						if (jsContentObj != null){
							state = NetConfiguration.NET_RESULT_OK ;
						} else {
							state = NetConfiguration.NET_RESULT_ERROR_CONTENT ;
						}
					} catch (Exception e) {
					}
				}
				
				if (state == NetConfiguration.NET_RESULT_ERROR_SERVER){
					Toast.makeText(mContext, R.string.error_msg_network,Toast.LENGTH_SHORT).show();
					// Both error kinds show a toast and, in a batch, record the failure and go on
					// with the next path.
					skipFailedPortrait();
				} else if (state == NetConfiguration.NET_RESULT_ERROR_CONTENT){
					Toast.makeText(mContext, R.string.error_msg_content,Toast.LENGTH_SHORT).show();
					skipFailedPortrait();
				} else{
					switch (type) {
					case 89: // 上传图片结果
						try {
							JSONObject jsonParam = new JSONObject(response);
							if (jsonParam.getString("result").equals("1")) {
								MyUtil.DeleteFile(uploadPath);
								// The new name goes first, followed by the current names: with
								// album [a, b] and returned c, "c,a,b" is saved; with an empty
								// album it is "c,", and setAlbum skips the empty tail.
								String upLoadFiles = "";
								String filePath = jsonParam.getString("fileName");
								upLoadFiles += filePath + ",";
								int length = ImageArr.size();
								for( int i=0; i<length; i++){
									if(i!=length-1){
										upLoadFiles += ImageArr.get(i).Url+",";
									}else{
										upLoadFiles += ImageArr.get(i).Url;
									}
								}
			        			Map<String, String> map = new HashMap<String, String>();
			        			map.put("images", upLoadFiles);
			        			CallUtils.setUserInfo setUserInfo = RetrofitUtils.createApi(MyAlbumActivity.this,CallUtils.setUserInfo.class);
			        			// In a batch, the next upload waits for this type 14 reply.
			        			RetrofitUtils.Request(mContext, 14, setUserInfo.getCall(myglobal.user.getUserToken(),MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"),map),handler);
			        			albumAdapter.notifyDataSetChanged();
							} else if (jsonParam.getString("result").equals("-4")) {
								// Failures set hasSomethingWrong and show a toast. No type 14
								// request is sent for this image; a batch goes on with the next one,
								// or ends when the user is signed out.
								hasSomethingWrong = true;
								shortToast(mContext, getResources().getString(R.string.error_msg_upload));
								skipFailedPortrait();
							} else if (jsonParam.getString("result").equals("-1")) {
								hasSomethingWrong = true;
								shortToast(mContext, getResources().getString(R.string.result_error_param));
								skipFailedPortrait();
							} else {
								// Any other result code ends the batch and hands the code to
								// Utils.logout.
								hasSomethingWrong = true;
								isUploadPortraits = false;
								Utils.logout(mContext, jsonParam.getString("result"));
							}
						} catch (JSONException e) {
							Toast.makeText(mContext, R.string.error_msg_content,Toast.LENGTH_SHORT).show();
							e.printStackTrace();
							skipFailedPortrait();
						}
						break;
					case 14: // 更新相册结果
						try {
							String result = jsContentObj.getString("result");
							if (result != null && result.equals("1")) {
								JSONObject info = jsContentObj.getJSONObject("info");
								// The server's list replaces the cached one, and setAlbum rebuilds
								// the grid from it.
								myglobal.user.setUserImages(info.getString("userImages"));
								// After a delete, edit mode stays on unless the album became
								// empty; during a batch, the one summary toast replaces per-image
								// toasts.
								if (ifEdite) {
									Toast.makeText(mContext, R.string.msg_shanchu_chenggong,Toast.LENGTH_SHORT).show();
								} else {
									if(!isUploadPortraits){
										Toast.makeText(mContext, R.string.success_msg_upload,Toast.LENGTH_SHORT).show();
									}
								}
								setAlbum();
								albumAdapter.notifyDataSetChanged();
							} else {
								hasSomethingWrong = true;
								if(!isUploadPortraits){
									String message = jsContentObj.getString("msg");
									Toast.makeText(mContext, message,Toast.LENGTH_SHORT).show();
								}
							}
							
							// The batch advances after both a successful and a failed save, so one
							// bad image does not stop the rest.
							if(isUploadPortraits){
								uploadNextPortrait();
							}
						} catch (JSONException e) {
							Toast.makeText(mContext, R.string.error_msg_content,Toast.LENGTH_SHORT).show();
							e.printStackTrace();
							skipFailedPortrait();
						}
						break;
					}
				}
    		}
    	}
    };

    
    
}
