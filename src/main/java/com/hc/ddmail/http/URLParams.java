/*
 * Holds the HTTP addresses the app calls. Each one is a public static String, concatenated once
 * when the class is first initialized. Every field except BASE_IMAGE starts from IP, either
 * directly or through the slash-terminated prefixes BASE_URL and BASE_SHOPURL. Because the values
 * are joined at initialization, reassigning IP or a prefix at runtime does not rebuild the URLs
 * already computed, so repointing the app means editing the literals. Some entries already carry a
 * query fragment: the captcha address ends in ?v= and the home-page entries carry a type value.
 * For these, a caller appends only the missing value or more &-joined parameters.
 */
package com.hc.ddmail.http;

/**
 * The class holds no instance state. Every member is a public static String that any class can
 * read or reassign, and reassigning one field changes only that field.
 */
public class URLParams {


	/**
	 * Root scheme, host and port for the addresses below. It must stay declared first, because
	 * static initializers run in textual order and each one reads IP's value at that moment;
	 * assigning IP later does not change the URLs already built.
	 */
	public static String IP = "http://ebop.example:8080";

	public static String APP_URL = IP + "/ebop-server/attachment/";

	/**
	 * Image host and the only address not built from IP, so changing IP leaves it untouched. It
	 * ends in a slash so that relative image paths can be appended.
	 */
	public static String BASE_IMAGE = "http://images.example/";

	public static String BASE_URL = IP + "/ebop-server/";

	/**
	 * 登录
	 */
	public static String LOGIN = BASE_URL + "dologin";

	/**
	 * Prefix for member-center queries, ending in a slash. Later fields such as
	 * GET_MEMBERDELIVERYLIST, COLLECTIONISEXISTS and GETUSERPHONE spell the same prefix out from
	 * IP instead of using this field, so editing BASE_SHOPURL alone would not move them.
	 */
	public static String BASE_SHOPURL = IP
			+ "/ebop-server/rest/memCenterQueryApi/";
	public static String GETCOLLECTIONLIST = BASE_SHOPURL
			+ "getCollenctionList";
	/**
	 * Built from BASE_SHOPURL, so it yields .../rest/memCenterQueryApi/getMember and follows any
	 * source edit to that prefix.
	 */
	public static String GETMEMBER = BASE_SHOPURL + "getMember";

	/*************************************** 订单 ***********************************************************************/

	/**
	 * 获取订单列表
	 */
	public static String GET_ORDERLIST = IP
			+ "/ebop-server/rest/order/getOrderList";

	/***********************************************获取积分类型***************************************************/
	public static String GET_POINT_TYPE = IP
			+ "/ebop-server/rest/memPointsQuery/findList";
	/***********************************************获取积分兑换产品***************************************************/
	public static String GET_POINT_PRODUCTLIST = IP
			+ "/ebop-server/rest/memPointsQuery/findProductList";
	/***********************************************查询积分明细***************************************************/
	public static String GET_POINT_CHANGELIST = IP
			+ "/ebop-server/rest/memPointsQuery/getChangeList";
	/************************************************获取积分总量**************************************************/
	public static String GET_POINT_TOTAL = IP
			+ "/ebop-server/rest/memPointsQuery/findPointsTotal";
	/**************************************************积分兑换产品**************************************************/
	public static String EXCHANGE_PRODUCT = IP
			+ "/ebop-server/rest/memPoints/changePorduct";

	/******************************批量删除收藏****************************/
	public static String DEL_COLLECTIONS = IP
			+ "/ebop-server/rest/memCenterApi/delCollectionBatch";

	/*****************************获取购物车***********************************/
	public static String GET_SHOPPINGCARTLIST = IP
			+ "/ebop-server/rest/shoppingCartApi/getShoppingCartList";

	/**************************删除购物车*****************************************/
	public static String DEL_SHOPPINGCARTLIST = IP
			+ "/ebop-server/rest/shoppingCartApi/deleteShoppingCarsById";

	/***************************修改购物车数量**************************************/
	public static String UPDATE_SHOPPINGCARTLIST = IP
			+ "/ebop-server/rest/shoppingCartApi/updateShoppingCart";

	/****************************获取我的地址列表************************************/
	public static String GET_MEMBERDELIVERYLIST = IP
			+ "/ebop-server/rest/memCenterQueryApi/findMemDeliveryList";

	/*******************************保存地址************************************************/
	public static String SAVE_MEMEBERDELIVERY = IP
			+ "/ebop-server/rest/memCenterApi/saveMemDelivery";

	/*******************************删除地址************************************************/
	public static String DELETE_MEMEBERDELIVERY = IP
			+ "/ebop-server/rest/memCenterApi/delMemDelivery";
	/*******************************通过状态获取订单数************************************************/
	public static String GET_ORDERCOUNTBYSTATUS = IP
			+ "/ebop-server/rest/order/findCountByStatus";
	/**********************************获取分类****************************************************/
	public static String GET_CATEGORY = IP
			+ "/ebop-server/rest/productQuery/selectByPidCategoryList";

	/**********************************获取所有品牌****************************************************/
	public static String GET_ALLPRODUCTBRAND = IP
			+ "/ebop-server/rest/productQuery/selectAllProductBrand";

	/**********************************获取车型****************************************************/
	public static String GET_CARTYPE = IP
			+ "/ebop-server/rest/productQuery/selectByPidCarList";

	/*****************************************获取订单详情*********************************************************************/
	public static String GET_ORDERDETAIL = IP
			+ "/ebop-server/rest/order/getOrderById";

	/*****************************************获取订单日志*********************************************************************/

	public static String GET_ORDERLOGS = IP
			+ "/ebop-server/rest/order/getOrderLogs";

	/*****************************************关闭订单*********************************************************************/
	public static String CLOSE_ORDER = IP
			+ "/ebop-server/rest/orderApi/closeOrder";
	/*****************************************获取产品详情*********************************************************************/
	public static String GET_PRODUCTDETAIL = IP
			+ "/ebop-server/rest/productQuery/getProduct";

	/*****************************************查询是否已收藏*********************************************************************/
	public static String COLLECTIONISEXISTS = IP
			+ "/ebop-server/rest/memCenterQueryApi/collectionIsExists";

	/*******************************添加到购物车************************************/
	public static String ADD_SHOPPINGCART = IP
			+ "/ebop-server/rest/shoppingCartApi/add";

	/**************************查询所有产品***************************/
	public static String GET_PRODUCTLIST = IP
			+ "/ebop-server/rest/productQuery/queryProductListFromEs";

	/*************************按条件查询产品*********************************/
	public static String GET_PRODUCTLIST_QUERYPARAMS = IP
			+ "/ebop-server/rest/productQuery/queryProductListFromEsContent";
	/******************************生成订单*****************************/
	public static String CREATE_ORDER = IP
			+ "/ebop-server/rest/shoppingCartApi/createOrder";
	/****************************获取指定日志ID的订单日志****************/

	public static String GETORDERLOGSBYID = IP
			+ "/ebop-server/rest/order/getOrderLogsByLogId";

	/***************************保存多个产品到购物车***************************/
	public static String ADDSHOPPINGCARTBATCH = IP
			+ "/ebop-server/rest/shoppingCartApi/addShoppingCartBatch";

	/*****************************收藏产品***********************************/
	public static String SAVE_COLLECTION = IP
			+ "/ebop-server/rest/memCenterApi/saveCollection";
	/**********************活动关联数据********************/
	public static String SELECTACTIVITYASSOCIATEDDATA = IP
			+ "/ebop-server/rest/activityQuery/selectActivityAssociatedData";

	/**********************获取验证码********************/
	public static String SEND_SMS = IP + "/ebop-server/rest/common/mail/sendSms";
	/**********************图形验证码******************/
	public static String GraphicCode = IP + "/ebop-server/servlet/captchaCode?v=";
	/***************************校验验证码***********************************/
	public static String CHECK_CODE = IP
			+ "/ebop-server/rest/common/mail/checkCode";

	/**
	 * 注册
	 */
	public static String REGISTER = IP
			+ "/ebop-server/rest/memCenterApi/userRegist";

	/**
	 * 更改密码 - 通过原密码
	 */
	public static String CHANGEPASSWORDBYOLDPASSWORD = IP
			+ "/ebop-server/rest/memCenterApi/changePasswordByOldPassword";
	/*********************************更改手机**********************************/
	public static String CHANGEPHONE = IP
			+ "/ebop-server/rest/memCenterApi/changePhone";

	/*********************************找回密码**********************************/
	public static String CHANGEPASSWORDBYPHONE = IP
			+ "/ebop-server/rest/memCenterApi/changePasswordByPhone";

	/************************用户绑定手机**************************************/
	public static String USERBINDPHONE = IP
			+ "/ebop-server/rest/memCenterApi/userBindPhone";
	/************************用户认证**************************************/
	public static String USERCERTIFICATE = IP
			+ "/ebop-server/rest/memCenterApi/userCertificate";
	/**************************修改头像********************************************/
	public static String UPDATEUSERHEADIMAGE = IP
			+ "/ebop-server/rest/memCenterApi/updateUserHeadImage";
	/**************************获取用户手机和认证状态********************************************/
	public static String GETUSERPHONE=IP + "/ebop-server/rest/memCenterQueryApi/selectMemberOne";

	/**
	 * 验证用户是否存在
	 */
	public static String CHECK_MEMMBEREXIST = IP
			+ "/ebop-server/rest/memCenterQueryApi/checkMemberExist";
	/*******************************首页数据*********************************************/
	public static String HOME_BANNER = IP + "/ebop-server/rest/customizationQuery/selectCustomizationJson?type=appbanner";
	/**
	 * Reaches the same selectCustomizationJson endpoint as HOME_BANNER and picks the block by the
	 * type query value, here appcategory. Since the string already contains "?", any extra
	 * parameter must be joined with "&".
	 */
	public static String HOME_CATAGORY = IP + "/ebop-server/rest/customizationQuery/selectCustomizationJson?type=appcategory";
	/**
	 * Same endpoint and path as the neighbouring home-page entries; only the type value,
	 * apphotactivity, tells them apart.
	 */
	public static String HOME_ACTIVITY = IP + "/ebop-server/rest/customizationQuery/selectCustomizationJson?type=apphotactivity";
	/**
	 * Same endpoint again with type=appbrands. Like the three entries above, it is a complete GET
	 * address that needs no further parameter to name its block.
	 */
	public static String HOME_BRAND = IP + "/ebop-server/rest/customizationQuery/selectCustomizationJson?type=appbrands";
	/**
	 * Activity details, under the activityQuery path that SELECTACTIVITYASSOCIATEDDATA and
	 * FIND_ActityList also use. Unlike the home entries above, it carries no query string, so the
	 * caller supplies every parameter.
	 */
	public static String GETPRODUCTSBYACT = IP
			+ "/ebop-server/rest/activityQuery/activityDetails";
	/**********************************首页产品*****************************************/
	public static String HOME_PRODUCTS = IP
			+ "/ebop-server/rest/customizationQuery/selectParts";

	/****************************版本***************************************************************/
	public static String GET_VERSION = IP
			+ "/ebop-server/rest/appQueryApi/getVersion";
	/*****************************用户反馈*************************************************************/
	public static String FEEDBACK = IP + "/ebop-server/rest/msg/feedback";
	/**
	 * Message reads use the msgQuery path segment, while FEEDBACK, UPDATE_STATUS_BY_MSGTYPE and
	 * DEL_MSG_BYID use msg. The two segments are distinct routes and are not interchangeable.
	 */
	public static String MESSAGE = IP + "/ebop-server/rest/msgQuery/getMsg";
	public static String MESSAGE_DETAIL = IP
			+ "/ebop-server/rest/msgQuery/getMsgByType";
	/**
	 * Sits under the msg segment rather than msgQuery, giving .../rest/msg/updateStatusByMsgType.
	 */
	public static String UPDATE_STATUS_BY_MSGTYPE = IP
			+ "/ebop-server/rest/msg/updateStatusByMsgType";
	/*********************************************************** 获取对账记录列表 **************************************************************/
	public static String GET_Bill_Accounts = IP
			+ "/ebop-server/rest/memCenterQueryApi/getBillAccounts";
	/***********************************************************  获取对账记录详情*******************************************************************/
	public static String GET_Bill_Detail = IP
			+ "/ebop-server/rest/memCenterQueryApi/getBillDetail";
	/*********************************************************  获取对账单位***********************************************************************/
	public static String GET_Bill_Companys = IP
			+ "/ebop-server/rest/memCenterQueryApi/getBillCompanys";
	/*********************************************************  获取对账类型***********************************************************************/
	public static String GET_Bill_Types = IP
			+ "/ebop-server/rest/memCenterQueryApi/getBillTypes";
	/*******************************************************   修改设置***************************************************************/
	public static String UPDATE_SETTING = IP
			+ "/ebop-server/rest/AppApi/updateSetting";

	/******************************************************* 删除消息************************************************************************/
	public static String DEL_MSG_BYID = IP
			+ "/ebop-server/rest/msg/delMsgById";

	/******************************************************* 获取活动列表************************************************************************/
	public static String FIND_ActityList = IP
			+ "/ebop-server/rest/activityQuery/findActityList";
	/******************************************************* 获取活动类型************************************************************************/
	public static String FIND_ActityTypeList =IP+ "/ebop-server/rest/settingQuery/findSysDictList";

	/******************************************************* 确认订单************************************************************************/
	public static String confirmOrder = IP + "/ebop-server/rest/shoppingCartApi/confirmOrder";

	/********************************************************获取活动产品库存****************************************************************/
	public static String getProductActivityStock = IP + "/ebop-server/rest/product/getProductActivityStock";

	/*******************************************************获取皮肤 ***************************************************************************/
	public static String	getSkin = IP + "/ebop-server/rest/appQueryApi/getSkin";

	/*******************************************************获取单位 ***************************************************************************/
	public static String	findErpCompany = IP + "/ebop-server/rest/memCenterQueryApi/findErpCompany";


}
