/*
 * Screen that shows the name, portrait and up to two QR images of myglobal.user. onCreate inflates
 * the layout, then initView binds the views, sizes the QR images and shows or hides the llWeixin
 * section, and initData fills them. initData relies on the fields that initView assigns, so that
 * call order must be kept.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selrivo.MyUtil;
import org.selrivo.imageview.round.RoundedImageView;
import org.selrivo.net.NetConfiguration;

public class myQRActivity extends MyBaseActivity {

    RoundedImageView iv_photo;
    TextView tvName;
    ImageView ivQR1,ivQR2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);

        initView();
        initData();
    }

    /**
     * btnBack's listener is this activity, whose onClick finishes it.
     */
    void initView(){
        ((TextView)findViewById(R.id.tvTitle)).setText("我的二维码");
        findViewById(R.id.btnBack).setOnClickListener(this);

        iv_photo=(RoundedImageView)findViewById(R.id.iv_photo);
        tvName=(TextView)findViewById(R.id.tvName);
        ivQR1=(ImageView)findViewById(R.id.ivQR1);
        ivQR2=(ImageView)findViewById(R.id.ivQR2);

        // Both QR images get the same square side: the screen width minus 40 dp, halved. For
        // example, 1080 px with 40 dp at 120 px gives (1080-120)/2 = 480 px each. Sizes are
        // applied only when the view already has layout params, and the cast requires a
        // LinearLayout parent.
        int iWidth=(myglobal.SCR_WIDTH-MyUtil.convertDipToPixels(mContext,40.0F))/2;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivQR1.getLayoutParams();
        if (lp != null) {
            lp.width=iWidth;
            lp.height=iWidth;
            ivQR1.setLayoutParams(lp);
        }

        lp = (LinearLayout.LayoutParams) ivQR2.getLayoutParams();
        if (lp != null) {
            lp.width=iWidth;
            lp.height=iWidth;
            ivQR2.setLayoutParams(lp);
        }

        // The same MyUtil.isValid test in initData decides whether ivQR1 gets an image, so this
        // section's visibility and that image stay in step.
        if(MyUtil.isValid(myglobal.user.getWeixin())) {
            findViewById(R.id.llWeixin).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.llWeixin).setVisibility(View.GONE);
        }
    }

    void initData(){
        tvName.setText(myglobal.user.getUserName());
        showImageByLoader(
                NetConfiguration.getPortraitURL(
                        myglobal.user.getUserIdx(),0,true,
                        (int)getResources().getDimension(R.dimen.potraitSize),
                        (int)getResources().getDimension(R.dimen.potraitSize)),
                iv_photo,optionsPortrait,0);
        if(MyUtil.isValid(myglobal.user.getWeixin())) {
            showImageByLoader(myglobal.user.getWeixinQR(),ivQR1,optionsBanner,1);
        }
        // This is the same address that getQrcodeUrl(0, userIdx) builds, written out literally.
        showImageByLoader(
                "https://api.chatservice.example/YAChatManage/clientAPI/checkQRCodeUrl?platformId=41&kind=0&idx="+myglobal.user.getUserIdx(),
                ivQR2,optionsBanner,1);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

}
