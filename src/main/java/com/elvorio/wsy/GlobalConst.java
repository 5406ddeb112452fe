/*
 * Holds app-wide constants: server endpoint URLs, image and media type codes, cache directory
 * paths, response field names and status codes, preference and intent extra keys, broadcast action
 * strings, and group and QR code type numbers. Endpoints are built by string concatenation at
 * class initialization: SERVER_ADDR plus a service segment gives SERVER_API, then SERVER_API plus
 * a method name gives each API_ URL. Callers read replies by taking the field named by _STATUS,
 * comparing it with RESULT_OK and otherwise showing the field named by _MSG, as AboutUsActivity
 * does.
 */
package com.elvorio.wsy;

import android.os.Environment;

public class GlobalConst {
    public static final String PREFERENCE_NAME = "preference_wsy";
    //redirect_url前缀
    public static final String redirect_url = "https://shop.vendor-b.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
    /**
     * Ends with a slash, so a page path can be appended directly.
     */
    public static final String link_url = "https://shop.vendor-b.example/weixinpl/mshop/";
    //请求接口url
    public static final String SERVER_ADDR = "https://app.vendor-a.example/";
    /**
     * SERVER_API, SERVER_RESOURCE and URL_APP_DOWNLOAD spell this segment as their own literal, so
     * changing only this field leaves those URLs unchanged.
     */
    public static final String YACHATMANAGE_VERSION = "YAChatManage/";
    /**
     * With a server address A, every API_ constant below resolves to A followed by
     * "YAChatManage/clientAPI/" and the method name, so API_YONGHU_ZILIAO becomes A +
     * "YAChatManage/clientAPI/getUserInfo"; SERVER_ADDR already ends with a slash, so no separator
     * is added.
     */
    public static final String SERVER_API = SERVER_ADDR + "YAChatManage/clientAPI/";
    public static final String SERVER_RESOURCE = SERVER_ADDR + "YAChatManage/resources/";
    public static final String platformId = "206";//平台ID
    /**
     * Whatever the constant's name says, the endpoint path it points to is saveFeedBack.
     */
    public static final String API_PICTURE_UPLOAD = SERVER_API + "saveFeedBack";//图片上传

    public static final String API_SPLASH_GONGGAO = SERVER_API + "getSplashInfo";//开屏公告接口
    public static final String API_IMG_CROP = SERVER_API + "getCropImage";//图片裁剪接口
    public static final String API_TOUSU_YONGHU = SERVER_API + "setUserReport";//投诉用户接口
    public static final String API_TOUSU_QUN = SERVER_API + "setGroupReport";//投诉群接口
    public static final String API_HAOYOUQUN_CHUANGJIAN = SERVER_API + "makeMsgGroup";//消息好友群组创建接口
    public static final String API_TUANDUI_QUN_SHANCHU = SERVER_API + "deleteGroupContact";//删除团对群组接口
    public static final String API_BUKAN_PENGYOUQUAN = SERVER_API + "getMyActionBlackList";//不允许谁看我的朋友圈接口
    public static final String API_BURANGKAN_PENGYOUQUAN = SERVER_API + "setShowMeAction";//不让谁看我的朋友圈接口
    public static final String API_PENGYOUQUN_ZAN = SERVER_API + "setActionLike";//朋友圈点赞接口
    public static final String API_PENGYOUQUN_PINGLUN = SERVER_API + "setActionComment";//朋友圈评论接口
    public static final String API_PENGYOUQUN_SHANCHU = SERVER_API + "removeAction";//朋友圈删除接口
    public static final String API_PENGYOUQUN_ACTION = SERVER_API + "getCommentList";//获取评论和赞接口
    public static final String API_PENGYOUQUN_ACTION_COUNT = SERVER_API + "getCommentCount";//获取评论和赞未读数量接口
    public static final String API_PENGYOUQUN_ACTION_DELETE = SERVER_API + "deleteActionTemp";//删除评论和赞接口
    public static final String API_TONGXUNLU = SERVER_API + "getMemberFromPhoneNums";//获取手机通讯录中用户接口
    public static final String API_PENGYOUQUN_FABU = SERVER_API + "createAction";//朋友圈发布接口
    public static final String API_PENGYOUQUN_TUPIAN_SINGLE = SERVER_API + "uploadSingleImage";//朋友圈单图上传接口
    public static final String API_PENGYOUQUN_TUPIAN_MULTI = SERVER_API + "uploadMultiImage";//朋友圈多图出片接口
    public static final String API_PENGYOUQUN_LIEBIAO = SERVER_API + "getActionList";//朋友圈列表接口
    public static final String API_YIPINGBI_HAOYOU = SERVER_API + "getMsgFriendBlackList";//已屏蔽消息好友接口
    public static final String API_PENGYOUQUN_XINGQING = SERVER_API + "getActionInfo";//朋友圈详情接口
    public static final String API_PENGYOUQUN_GEREN = SERVER_API + "getMyActionList";//朋友圈个人更多列表接口
    public static final String API_QUN_TOUXIANG = SERVER_API + "uploadGroupIcon";//群头像修改接口
    public static final String API_QUN_MINGCHENG = SERVER_API + "setGroupName";//群名称修改接口
    public static final String API_QUN_TUICHU = SERVER_API + "outGroup";//群退出接口
    public static final String API_QUN_GONGGAO = SERVER_API + "setGroupNews";//群公告接口
    public static final String API_LIAOTIAN_QINGKONG_GROUP = SERVER_API + "setGroupChatNoAll";//清空群消息接口
    public static final String API_QUN_JIESAN = SERVER_API + "dissolveGroup";//群解散接口
    public static final String API_QUN_LIEBIAO = SERVER_API + "getGroupList";//群列表接口
    public static final String API_QUN_HAOYOU_CHENGYUAN_TIANJIA = SERVER_API + "addDelMsgGroupUser";//群组中消息频道成员添加接口
    public static final String API_QUN_TUANDUI_CHENGYUAN_TIANJIA = SERVER_API + "addDelGroupUser";//群组中团队成员添加接口
    public static final String API_YONGHU_ZILIAO = SERVER_API + "getUserInfo";//用户资料接口
    public static final String API_YONGHU_PINGBI = SERVER_API + "setMsgFriendBlack";//屏蔽消息好友接口
    public static final String API_LIAOTIAN_QINGKONG_FRIEND = SERVER_API + "setFriendChatNoAll";//清空聊天记录接口
    public static final String API_HAOYOU_LIEBIAO = SERVER_API + "getMsgFriendList";//消息好友列表接口
    public static final String API_HAOYOU_SHENQING_LIEBIAO = SERVER_API + "requestMsgFriendList";//消息好友申请列表接口
    public static final String API_HAOYOU_SHENQING_TONGYI = SERVER_API + "permitAddMsgFriend";//消息好友同意接口
    public static final String API_QUN_ZILIAO = SERVER_API + "getGroupInfo";//群资料接口
    public static final String API_QUN_CHENGYUAN_LIEBIAO = SERVER_API + "getGroupMember";//群成员列表接口
    public static final String API_TUANDUI_LIEBIAO = SERVER_API + "getFriendList";//团队好友，或消息频道好友接口
    public static final String API_TUANDUI_QUN_LIEBIAO = SERVER_API + "getGroupContactList";//团队群组，消息频道群组接口
    public static final String API_GET_MEMBER_BY_PHONE = SERVER_API + "getMemberByPhone";//通过手机号获取用户（添加好友时用）
    public static final String API_JIA_HAOYOU = SERVER_API + "requestAddMsgFriend";//加好友接口
    public static final String API_TUANDUI_YONGHU_ZILIAO = SERVER_API + "getFriendInfo";//团队好友资料接口
    public static final String API_YIPINGBI_TUANDAI_HAOYOU = SERVER_API + "getFriendBlockList";//已屏蔽团队好友接口
    public static final String API_TUANDUI_YONGHU_PINGBI = SERVER_API + "setBlockFriend";//团队好友屏蔽群组接口
    public static final String API_TUANDUI_CHUANGJIAN = SERVER_API + "makeGroup";//创建新群组接口
    public static final String API_YINCANG_SHOUJIHAO_4 = SERVER_API + "setPhoneHidden";//隐藏手机号接口
    public static final String API_BEIZHU_SHEZHI = SERVER_API + "setMsgFriendComment";//备注设置接口
    public static final String API_SHANCHU_PENGYOU = SERVER_API + "removeMyMsgFriend";//删除好友接口
    public static final String API_USER_INFO = SERVER_API + "setUserInfo";//用户信息接口
    public static final String API_TAB_INFO = SERVER_API + "getTabMenuInfo";//底部菜单接口
    public static final String API_TAB_LIST_INFO = SERVER_API + "getTabMenuList";//底部菜单图片名称列表接口
    public static final String API_APPDATA_INFO = SERVER_API + "getAppDataInfo";//公共图片、文字接口
    public static final String API_PINGTAI_ZAIXIAN_STATE = SERVER_API + "checkAdminKehuTime";//在线客服状态接口
    public static final String API_USER_PORTRAIT = SERVER_API + "uploadUserPortrait";//用户头像修改接口
    public static final String API_UPDATE_USERINFO_ONE = SERVER_API + "updateUserInfo";//用户信息修改接口
    public static final String API_USER_TOUXIANG = SERVER_API + "uploadUserImage";//用户头像上传
    public static final String API_PINGTAI_PINGJIA = SERVER_API + "setPlatformZan";//平台评价、平台赞接口
    /**
     * Image codes are declared out of numeric order (100, 200, 50, 80, 150), so their position
     * here implies nothing about size; IMG_RAW is 0.
     */
    public static final int IMG_RAW = 0;
    public static final int IMG_USER_BANNER = 10;
    public static final int IMG_100 = 100;
    public static final int IMG_200 = 200;
    public static final int IMG_50 = 50;
    public static final int IMG_80 = 80;
    public static final int IMG_150 = 150;
    //临时文件夹
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String CACHE_DIR = ROOT_DIR + "/.wsy";
    /**
     * For a root R this is R + "/.wsy/temp/", ending with a slash so a file name can be appended
     * directly, while CACHE_DIR has no trailing slash.
     */
    public static final String DIR_TEMP = CACHE_DIR + "/temp/";
    //接口返回内容值
    public static final String _STATUS = "result";
    /**
     * Names the field whose text AboutUsActivity shows in a toast when the status is not
     * RESULT_OK.
     */
    public static final String _MSG = "msg";
    //接口状态值：成功
    public static final String RESULT_OK = "1";
    //接口状态值：出错，参数缺失等。
    public static final String RESULT_ERROR_PARAM = "-1";
    //接口状态值：错误帐户已冻结。
    public static final String RESULT_ERROR_DONGJIE = "-102";
    //接口状态值：错误该消息好友不存在且不在好友群组中。
    public static final String RESULT_ERROR_BUCUNZAI = "-103";
    //接口状态值：其他错误
    public static final String RESULT_ERROR_OTHER = "-104";
    //SharedPreference用Key
    public static final String WEB_LOGINRETURN_DATA = "login_return_data";
    public static final String WEB_LOGINRETURN_URL = "login_return_url";
    //intent传递参数key
    public static final String WEB_LOAD_URL = "web_load_url";
    public static final String WEB_FROM_PT = "web_from_pt";
    public static final String WEB_IF_HIDE_TOPRIGHT_ALL = "web_if_hide_topright_all";
    public static final String WEB_IF_SHOW_BUTTOM_ALL = "web_if_show_buttom_all";
    public static final String WEB_IF_HIDE_TOPRIGHT_PICTURE = "web_if_hide_topright_picture";
    public static final String WEB_IF_HIDE_TOPRIGHT_TEXT = "web_if_hide_topright_text";
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_SHARE_PT_CONTENT = "web_share_pt_content";
    public static final String WEB_SHARE_PT_PICTURE = "web_share_pt_picture";
    public static final String WEB_IF_NOHOME = "web_if_nohome";
    public static final int SLIDE_CYCLE_S = 5000;

    /**
     * Built from SERVER_ADDR rather than SERVER_API, so this URL sits outside clientAPI.
     */
    public static final String URL_APP_DOWNLOAD = SERVER_ADDR + "YAChatManage/App/download";

    public static final int MEDIA_TYPE_IMAGE	=	0;	//请求的是 图片
    public static final int MEDIA_TYPE_VIDEO	=	1;	//请求的是 视频

    /**
     * Each IT_KEY_ value is the same text as its constant name, so a sender and a receiver must
     * use the same constant for an extra to match.
     */
    public static final String IT_KEY_1 = "IT_KEY_1";
    public static final String IT_KEY_2 = "IT_KEY_2";
    public static final String IT_KEY_3 = "IT_KEY_3";
    public static final String IT_KEY_4 = "IT_KEY_4";
    public static final String IT_KEY_5 = "IT_KEY_5";
    public static final String IT_KEY_SEARCH_TYPE = "IT_KEY_SEARCH_TYPE";
    public static final String IT_KEY_FROME_TYPE = "IT_KEY_FROME_TYPE";
    public static final String IT_KEY_IDX = "IT_KEY_IDX";
    public static final String IT_KEY_TYPE = "IT_KEY_TYPE";
    public static final String IT_KEY_PAGE_TYPE = "IT_KEY_PAGE_TYPE";
    public static final String IT_KEY_ITEM = "IT_KEY_ITEM";
    public static final String IT_KEY_NAME = "IT_KEY_NAME";
    public static final String IT_KEY_ARRAY = "IT_KEY_ARRAY";
    public static final String IT_KEY_RETURN_RESULT_TYPE = "IT_KEY_RETURN_RESULT_TYPE";
    //群组类型
    public static final int GROUP_TUANDUI = 0;
    /**
     * The two group type codes are plain ints, 0 and 1, not an enum, so any int can be passed
     * where one is expected.
     */
    public static final int GROUP_HAOYOU = 1;
    public static final String IT_KEY_SUCAIKU_NOTIFY = "IT_KEY_SUCAIKU_NOTIFY";
    //广播常数
    public static final String BROADCAST_MSG_RECEIVE_ZAN = "com.elvorio.wsy.broadcast.receive_zan";
    public static final String BROADCAST_MSG_RECEIVE_PINGLUN = "com.elvorio.wsy.broadcast.receive_pinglun";
    public static final String BROADCAST_PENGYOUQUAN_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.pengyouquan_liebiao_refresh";
    public static final String BROADCAST_PENGYOUQUAN_GEREN_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.pengyouquan_geren_liebiao_refresh";
    public static final String BROADCAST_HAOYOU_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.haoyou_liebiao_refresh";
    public static final String BROADCAST_SUCAI_REFRESH = "com.elvorio.wsy.broadcast.sucai_refresh";
    public static final String BROADCAST_YONGHU_TUANDUI_PAGE_CLOSE = "com.elvorio.wsy.broadcast.yonghu_tuandui_page_close";
    public static final String BROADCAST_YONGHU_HAOYOU_PAGE_CLOSE = "com.elvorio.wsy.broadcast.yonghu_haoyou_page_close";
    public static final String BROADCAST_XINPENGYOU_SHENQING = "com.elvorio.wsy.broadcast.xinpengyou_shenqing";
    public static final String BROADCAST_WEB_CHANGEUSER = "com.elvorio.wsy.broadcast.web_changeuser";

    //二维码
    public static final int QRCORD_ANZHUO = 0;
    /**
     * QR code types run from 0 to 4 without gaps, one value per constant.
     */
    public static final int QRCORD_PINGGUO = 1;
    public static final int QRCORD_WODE = 2;
    public static final int QRCORD_TUANDAI = 3;
    public static final int QRCORD_LIAOTIANSHI = 4;
}
