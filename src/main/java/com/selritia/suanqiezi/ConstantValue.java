/*
 * Shared constants for the app: a charset name, a cipher algorithm name, five integer view ids,
 * the preferences file name, a server base address and the endpoint paths used with it. Relative
 * paths carry no host and are combined with BaseURL, while the Http* constants and HttpURL_NEAR
 * are complete addresses on their own. Paths ending in '?' let query parameters follow directly
 * after them.
 */
package com.selritia.suanqiezi;

public interface ConstantValue {
    /**app内部压缩数据*/
    public static final String ENCODING = "UTF-8";
    /**
     * The value is a cipher algorithm name in the form javax.crypto accepts, not the name of a
     * compression format.
     */
    public static final String COMPRESS = "DES";

    /**
     * The five ids run from 1 to 5 and must stay distinct so code that branches on them can tell
     * the views apart.
     */
    public static final int HOMEVIEW = 1;// 首页
    public static final int CHATVIEW = 2;// 沟通
    public static final int SEARCHVIEW = 3;// 搜索
    public static final int FINDVIEW = 4;// 发现
    public static final int PROFILEVIEW = 5;// 行程

    /**
     * BaseActivity.restoreUser opens the private preferences file under this name, so renaming it
     * loses every stored login field.
     */
    public static final String SHAREPREFERNCE_KEY="xiaoyaokongqi";//SHAREPREFERENCE

    /**
     * Ends with '/', so a relative path without a leading slash can be appended directly.
     */
    public static final String BaseURL = "http://www.service.example/";
    /**自动接车*/
    public static final String BindURL = "order/bind?";

    /**确认接车*/
    public static final String CodeURL = "order/bind/confirm?";

    /**述车单*/
    public static final String StatementURL = "statement/post";

    /**
     * Like StatementURL and the collct paths, this posting path has no trailing '?', so no query
     * string is expected after it.
     */
    public static final String PostURL = "product/comment/post";

    /**列表评论*/
    public static final String CommentsURL = "product/comments?";

    /**评星*/
    public static final String ProductCollctURL = "product/collct/post";

    /**取消评星*/
    public static final String CancelURL = "product/collct/cancel";

    /**操作车辆列表 */
    public static final String SelflistURL = "order/selflist?";

    /**行程列表 */
    public static final String JourneyURL = "product/journey?";

    /**消息列表*/
    public static final String Messages="api/opmessages/get?";
    /**检查消息*/
    public static final String NewMessages="api/opmessages/lastCount?";

    /**获取图片列表*/
    public static final String DataURL = "product/data?";

    /**个人留言*/
    public static final String SelfURL = "message/self?";

    /**换一批*/
    public static final String ProductURL = "/message/product?";

    /**
     * Query parameters for the third-party login are appended after the '?'.
     */
    public static final String ThirdLoginURL="oauth2/login?";

    /**发送验证码*/
    public static final String GetAuthcodeURL="commons/authcode/message/post?";

    /**校验验证码*/
    public static final String ValidateAuthcodeURL="commons/authcode/message/validate?";

    /**重置密码*/
    public static final String ResetPasswordURL="resetPassword?";

    /**获取个人信息*/
    public static final String UserInfoURL="api/userinfo?";

    /**退出*/
    public static final String LogoutURL="api/opmobile/logout?";

    /**登录*/
    public static final String LoginURL="api/opmobile/login?";

    /**注册*/
    public static final String RegisterURL="api/opmobile/register";

    /**物联网合作伙伴*/
    public static final String HttpURLPartener="http://www.service.example/control/organization_partners.jsp";
    /**
     * These three are absolute addresses on the same host as BaseURL and are used as they stand
     * rather than joined to it.
     */
    public static final String HttpURL3="http://www.service.example/near/plan";
    public static final String HttpURL2="http://www.service.example/near/currency";
    public static final String HttpURL1="http://www.service.example/near/weather";

    /**
     * Absolute address on a different host from BaseURL.
     */
    public static final String HttpURL_NEAR="http://lite.m.dianping.com/WUgxNfg2kd";
    /**获取个人信息*/
    public static final String GetUserinfoURL="api/opmobile/accountinfo?";

    /**
     * No trailing '?', unlike the neighbouring api/opmobile read paths.
     */
    public static final String SaveUserURL="api/opmobile/saveUser";
    public final static String AdviceURL = "api/advice";

    public static final String ChangePwdUrl="api/opmobile/resetPassword?";

    public static final String PositionURL = "location/position/post";
    /**获取好友信息*/
    public static final String FriendsURL = "location/friends?";

    /**
     * These travel paths have no api/ prefix; only the two list paths end with '?' for paging
     * parameters.
     */
    public static final String ReplySysMessageURL ="replySysMessage";
    public static final String PraiseTravelURL = "praiseTravel";
    public static final String GetMyTravelListURL = "getMyTravelList?";
    public static final String GetAllTravelListURL = "getAllTravelList?";

    public static final String WriteTravelURL = "writeTravel";

    public static final String CommentTravelURL="commentTravel";
    /**编辑用户信息url*/
    public static final String EditURL = "user/edit";
}
